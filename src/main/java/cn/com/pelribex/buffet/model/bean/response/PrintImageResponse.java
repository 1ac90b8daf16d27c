/*
 * Carries the parts of a printed receipt image: an upper-part image URL and two lower parts. Each
 * lower part has an image URL and a caption shown below that image. The class has only plain
 * getters and setters, and every field is null until set.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class PrintImageResponse extends BaseHttpData {
    /*
         * 上联图片URL
         * */
    private String upImg;

    public String getUpImg() {
        return upImg;
    }

    public void setUpImg(String upImg) {
        this.upImg = upImg;
    }

    /*
     * 第一联图片URL
     * */
    private String downImg1;

    public String getDownImg1() {
        return downImg1;
    }

    public void setDownImg1(String downImg1) {
        this.downImg1 = downImg1;
    }

    /*
* 第二联图片URL
* */
    private String downImg2;

    public String getDownImg2() {
        return downImg2;
    }

    public void setDownImg2(String downImg2) {
        this.downImg2 = downImg2;
    }

    /*
* 第一联图片描述，图片下方
* */
    private String downDescribe1;

    /**
     * Caption for downImg1. Each downDescribe pairs with the downImg of the same number, so keep
     * the suffixes matched when adding parts.
     */
    public String getDownDescribe1() {
        return downDescribe1;
    }

    public void setDownDescribe1(String downDescribe1) {
        this.downDescribe1 = downDescribe1;
    }

    /*
* 第二联图片描述，图片下方
* */
    private String downDescribe2;

    public String getDownDescribe2() {
        return downDescribe2;
    }

    public void setDownDescribe2(String downDescribe2) {
        this.downDescribe2 = downDescribe2;
    }
}
