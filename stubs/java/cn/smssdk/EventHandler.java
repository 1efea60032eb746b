/* Stand-in for the SMS verification SDK's EventHandler (cn.smssdk): the callback SMSSDK answers through;
   afterEvent(event, result, data) with data a Throwable whose message is JSON {status, detail} on RESULT_ERROR. */
package cn.smssdk;

public abstract class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
