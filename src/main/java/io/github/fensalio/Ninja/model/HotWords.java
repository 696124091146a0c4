package io.github.fensalio.Ninja.model;

/**
 * 热门搜索词：与 HotUrls 相同的数据版本号 maxnum 与记录列表，只是 url 与 title 相同。
 */
public class HotWords extends HotUrls {
}
