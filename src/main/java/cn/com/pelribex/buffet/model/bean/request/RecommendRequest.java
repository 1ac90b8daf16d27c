/*
 * No field of its own; the body holds only what BaseRequest holds.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class RecommendRequest extends BaseRequest {
}
