/*
 * Adds no members; this reply carries only what BaseHttpData defines.
 */
package cn.com.pelribex.buffet.model.bean.response.authorize;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class AuthorizeRespone extends BaseHttpData {
}
