package cn.com.pelribex.buffet.model.utils;

/**
 * Adds no members.
 */
public class ModelBaseUtil {
}
