/*
 * Serializable wrapper holding one list d of ZSMeetingRecordDetailBean entries; getD returns the
 * stored reference itself, not a copy.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class ZSMeetingRecordDetailModel implements Serializable {

    private List<ZSMeetingRecordDetailBean> d;

    public List<ZSMeetingRecordDetailBean> getD() {
        return d;
    }

    public void setD(List<ZSMeetingRecordDetailBean> d) {
        this.d = d;
    }
}
