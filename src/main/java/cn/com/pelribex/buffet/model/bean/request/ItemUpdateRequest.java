/*
 * No field of its own; RequestProvider builds it with the pos id already set.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class ItemUpdateRequest extends BaseRequest {
}
