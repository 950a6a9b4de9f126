/*
 * Bridges a Java-WebSocket client to an Android Handler: each connection callback, which the
 * library runs off the UI thread, becomes a Message that the handler processes on its own thread.
 * An open connection sends what 5, a binary frame sends what 1 with the ByteBuffer as obj,
 * non-empty text sends what -3 with the string, and a close sends what -1.
 */
package cn.com.renvarex.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketWorker extends WebSocketClient
{

	private Handler mhandler;

	public WebSocketWorker( URI serverURI ,Handler handler)
	{
		super( serverURI );
		this.mhandler=handler;
	}

	 @Override
	    public void onOpen(ServerHandshake handshakedata) {
		 mhandler.sendEmptyMessage(5);
	    }

	    @Override
	    public void onMessage(ByteBuffer bytes) {
	        super.onMessage(bytes);
	        Message message=new Message();
	        message.obj=bytes;
	        message.what=1;
	        mhandler.sendMessage(message);
	    }

	    @Override
	    public void onMessage(String msg) {
	        if(!msg.equals("")){
	        	Message message=new Message();
		        message.obj=msg;
		        message.what=-3;
		        mhandler.sendMessage(message);
	    }}

	    @Override
	    public void onClose(int code, String reason, boolean remote) {
	    	mhandler.sendEmptyMessage(-1);
	    }

	    @Override
	    public void onError(final Exception e) {
	        Bundle bundle=new Bundle();
	        // Errors set no what code, so what stays 0 and the error text travels in the data
	        // bundle under the key "msg".
	        bundle.putString("msg","onError=="+e.getMessage());
	        Message message=new Message();
	        message.setData(bundle);
	        mhandler.sendMessage(message);

	    }
}
