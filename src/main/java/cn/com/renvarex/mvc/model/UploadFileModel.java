/*
 * Serializable wrapper whose only state is the list d of UploadFileBean entries, null until setD
 * is called.
 */
package cn.com.renvarex.mvc.model;

import java.io.Serializable;
import java.util.List;

public class UploadFileModel implements Serializable{

    private List<UploadFileBean> d;


    public List<UploadFileBean> getD() {
        return d;
    }

    public void setD(List<UploadFileBean> d) {
        this.d = d;
    }
}
