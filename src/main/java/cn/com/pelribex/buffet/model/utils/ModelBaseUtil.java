package cn.com.pelribex.buffet.model.utils;

/**
 * Adds no members; all behaviour comes from the superclass.
 */
public class ModelBaseUtil extends com.c.a.a.b_2 {
}
