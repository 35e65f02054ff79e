package com.obnovel.util;

/**
 * 请求类型
 *
 */
public enum LoadType {
	/**
	 * 首次获取
	 */
	FIRST_GET,
	/**
	 * 重新刷新内容
	 */
	REGET,
	/**
	 * 加载更多
	 */
	LOAD_MORE
}
