/*
 * Response extending BaseResp that wraps one Pic, which is null until setPic is called.
 */
package com.evnoro.net.resp;

import com.evnoro.beans.Pic;
import com.evnoro.net.BaseResp;

/**
 * 上传图片服务器返回的response
 */

public class PicResp extends BaseResp {

    private Pic pic;

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
    }

}
