/*
 * Serializable wrapper around a single RecordDetailBean held in obj, which stays null until setObj
 * is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;

public class optObj_optObjLog implements Serializable
{
    private RecordDetailBean obj;

    public RecordDetailBean getObj(){
        return obj;
    }

    public void setObj(RecordDetailBean obj){
        this.obj = obj;
    }
}
