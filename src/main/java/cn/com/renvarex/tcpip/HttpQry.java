/*
 * Plain request holder read by the async tasks in this package; each constructor fills one set of
 * fields and leaves the rest null or 0. The tasks choose by method: they read params for GET,
 * paramsImage with files for multipart-style posts, and paramsImagebase64 for JSON posts. The id
 * is later passed to the JSON parser and to the result callback to tag the reply.
 */
package cn.com.renvarex.tcpip;

import java.io.File;
import java.util.Map;

/**
 * 
 * http请求类
 */
public class HttpQry
{
	/** 子类型Id*/
	public int id ;
	/** Post或Get*/
    public String method;
    /** url*/
    public String url;
    /** 传参map*/
    public Map<String,String> params;
    /** 传图片map*/
    public Map<String,String> paramsImage;//传图片
    public Map<String,Object> paramsImagebase64;//传图片
    /** 传file[]*/
    public File[] files;//传file[]多图片
	public String filesurl;//传图片
	public String filesbase64;
	/** 传String参map*/
	public Map<String,String> paramstr;
	/** 文件显示url*/
	public String fileUrl;
	/** 文件底稿名称*/
	public String attachmentFile;
    public HttpQry(String method,int id,String url, Map<String,String> params){
    	this.method = method;
        this.id = id;
        this.url = url;
        this.params = params;
    }
    
    /**
     * Fills the map that LLAsyPostJsonTask reads for POST and PUT.
     */
    public HttpQry(String method,int id,String url, Map<String,Object> paramsImagebase64,String filesbase64){
    	this.method = method;
        this.id = id;
        this.url = url;
        this.paramsImagebase64 = paramsImagebase64;
        this.filesbase64 = filesbase64;
    }

	/**
	 * This constructor and the next one leave method null and id 0, and set only url, paramsImage
	 * and either files or filesurl.
	 */
	public HttpQry(String url, Map<String,String> paramsImage, File[] files){
		this.url = url;
		this.paramsImage = paramsImage;
		this.files = files;
	}

	public HttpQry(String url, Map<String,String> paramsImage, String filesurl){
		this.url = url;
		this.paramsImage = paramsImage;
		this.filesurl = filesurl;
		
	}

	public HttpQry(String method,int id,String url, Map<String,String> paramsImage, File[] files){
    	this.method = method;
        this.id = id;
        this.url = url;
        this.paramsImage = paramsImage;
        this.files = files;
    }

	/**
	 * Sets paramstr, fileUrl and attachmentFile, while params and paramsImage stay null.
	 */
	public HttpQry(String method,int id,String url, String fileUrl, String attachmentFile, Map<String,String> paramstr){
    	this.method = method;
        this.id = id;
        this.url = url;
        this.paramstr = paramstr;
        this.fileUrl = fileUrl;
        this.attachmentFile = attachmentFile;
    }

}
