/*
 * Declares nothing beyond BaseRequest, so every field comes from there.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class AdvRequest extends BaseRequest {
}
