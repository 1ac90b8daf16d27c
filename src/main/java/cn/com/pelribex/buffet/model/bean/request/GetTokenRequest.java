/*
 * Adds no field, so the body is only what BaseRequest holds.
 */
package cn.com.pelribex.buffet.model.bean.request;

public class GetTokenRequest extends BaseRequest {
}
