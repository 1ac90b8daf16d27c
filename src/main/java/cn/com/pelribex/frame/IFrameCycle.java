package cn.com.pelribex.frame;

/**
 * Work run once per frame by the thread or container it is added to.
 */
public interface IFrameCycle {
	void cycle() throws Exception;

	void onAdd() throws Exception;

	void onRemove() throws Exception;
}
