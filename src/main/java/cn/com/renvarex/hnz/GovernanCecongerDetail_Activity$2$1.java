/*
 * Timer task that advances the outer activity's connectNUM on each tick and, through access$300
 * and access$302, a second counter, sending message -2 to handlerSocket when a threshold is
 * reached.
 */
package cn.com.renvarex.hnz;

import android.util.Log;

import java.util.TimerTask;

class GovernanCecongerDetail_Activity$2$1 extends TimerTask
{
  final GovernanCecongerDetail_Activity$2 parent;

  GovernanCecongerDetail_Activity$2$1(GovernanCecongerDetail_Activity$2 parent)
  {
    super();
    this.parent = parent;
  }

  // Every third tick counts as one reconnect attempt; at most three attempts are signalled
  public void run()
  {
    Log.e("schedule", this.parent.this$0.connectNUM + "====" + GovernanCecongerDetail_Activity.access$300(this.parent.this$0));
    this.parent.this$0.connectNUM = (1 + this.parent.this$0.connectNUM);
    if (this.parent.this$0.connectNUM >= 3)
    {
      // connectNUM is reset so that the next attempt needs three more ticks.
      this.parent.this$0.connectNUM = 0;
      GovernanCecongerDetail_Activity.access$302(this.parent.this$0, 1 + GovernanCecongerDetail_Activity.access$300(this.parent.this$0));
      // Once the second counter passes 3, no message is sent. connectNUM still resets, and the
      // counter keeps growing on every third tick.
      if (GovernanCecongerDetail_Activity.access$300(this.parent.this$0) > 3)
        return;
      System.out.print("connectNUM=" + GovernanCecongerDetail_Activity.access$300(this.parent.this$0));
      this.parent.this$0.handlerSocket.sendEmptyMessage(-2);
    }
  }
}
