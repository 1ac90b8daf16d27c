/*
 * Holds a single private constant naming HMAC-SHA256 as the JWT signing algorithm.
 */
package cn.com.pelribex.buffet.model.utils;

import io.jsonwebtoken.SignatureAlgorithm;

public final class JWTUtil
{
	private static final SignatureAlgorithm algorithm = SignatureAlgorithm.HS256;

}
