/*
 * Adds no fields; only what BaseHttpData holds is carried.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

public class PayBarResponse extends BaseHttpData {
}
