package com.draronex.sh.frontier.biz.nciic;

/**
 * Takes and returns raw strings, so request and reply formats are fixed by the implementation and
 * its callers.
 */
public interface NciicFacade {
	/**
	 * <p>
	 * 全国公民身份信息系统身份验证, 数据组合查询
	 * </p>
	 */
	String nciicCombineSearch(String request);
}
