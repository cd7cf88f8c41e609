/*
 * Extracts one link target from page markup. The caller sets the marker text, its position mode
 * (one of the three constants) and an optional prefix, then calls analyzePage. analyzePage finds
 * the marker's first occurrence, picks the href nearest to it in the chosen direction, and hands
 * that offset to pickUrlByHref to read the quoted value. The result stays in pickedUrl until the
 * next analyzePage call, so calls that share one instance overwrite each other's result.
 */
package com.ixvatro.library.net;

import com.ixvatro.library.log.LogUtil;

/**
 * Finds one quoted href in a page, located relative to a marker string, and decodes "&amp;" to
 * "&".
 */
public class UrlPicker {
	private static final String TAG = "UrlPicker";
	/** 重要字符串在网址之前 */
	public static final int KEY_BEFORE_URL = 1;
	/** 重要字符串在网址之内 */
	public static final int KEY_INSIDE_URL = 2;
	/** 重要字符串在网址之后 */
	public static final int KEY_AFTER_URL = 3;

	private static final String HREF = "href";
	/** 提取地址里面的单引号 */
	private static final int SINGLE_QUOTA = '\'';
	/** 提取地址里面的双引号 */
	private static final int DOUBLE_QUOTA = '\"';

	/**
	 * Added in front of the decoded value with no separator, and only when a value was found.
	 */
	private String urlPrefix;// 需求的网址的前缀。
	protected String pickedUrl;// 从页面上提取并处理过的需求网址

	private String key;// 重要字符串
	/**
	 * Boxed, so it must be set before analyzePage, whose comparisons unbox it and throw
	 * NullPointerException on null. A value other than the three constants matches no branch and
	 * leaves pickedUrl null.
	 */
	private Integer keyPos;// 重要字符串位置关系

	public Integer getKeyPos() {
		return keyPos;
	}

	public void setKeyPos(Integer keyPos) {
		this.keyPos = keyPos;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPickedUrl() {
		return pickedUrl;
	}

	public void setPickedUrl(String pickedUrl) {
		this.pickedUrl = pickedUrl;
	}

	public String getUrlPrefix() {
		return urlPrefix;
	}

	public void setUrlPrefix(String urlPrefix) {
		this.urlPrefix = urlPrefix;
	}

	/**
	 * key must be non-null whenever page is. Each branch declares a local keyPos that shadows the
	 * field, so later reassignments move only the search offset, not the mode.
	 */
	public void analyzePage(String page) {
		String tempUrl = null;
		// Cleared first so a failed search never keeps the previous page's URL.
		pickedUrl = null;
		if (page != null) {
			// 忽略头尾空格
			String tempPage = page.trim();
			// Mode after: the last href before the marker is used, and its quoted value must close
			// before the marker because only the text ahead of the marker is searched.
			if (keyPos == KEY_AFTER_URL) {
				// caculate the position of key.
				int keyPos = tempPage.indexOf(key);
				// The > 0 tests treat a match at index 0 like -1, as not found.
				if (keyPos > 0) {
					// substring the part of string from the begin of tempPage
					// to the start of key.
					String tempPage2 = tempPage.substring(0, keyPos);

					// caculate the position of href.
					keyPos = tempPage2.lastIndexOf(HREF);
					if (keyPos > 0) {
						tempUrl = pickUrlByHref(tempPage2, keyPos);
					}
				}

			} else if (keyPos == KEY_BEFORE_URL) {
				// Mode before: the first href after the marker's start, searched through the rest
				// of the page.
				int keyPos = tempPage.indexOf(key);
				if (keyPos > 0) {
					String tempPage1 = tempPage.substring(keyPos);
					keyPos = tempPage1.indexOf(HREF);
					if (keyPos >0) {
						tempUrl = pickUrlByHref(tempPage1, keyPos);
					}
				}
			} else if (keyPos == KEY_INSIDE_URL) {
				int keyPos = tempPage.indexOf(key);
				if (keyPos > 0) {
					String tempPage2 = tempPage.substring(0, keyPos); 
					// Mode inside: the href is found in the cut copy, but quotes are read in the
					// full page, so the value can run through the marker.
					int keyPos2 =  tempPage2.lastIndexOf(HREF);
					if (keyPos2 > 0) {
						tempUrl = pickUrlByHref(tempPage, keyPos2);
					}
				}

			}

			if (tempUrl != null) {
				if (urlPrefix != null) {
					// Only &amp; is decoded; with prefix P, /a?x=1&amp;y=2 becomes P/a?x=1&y=2.
					pickedUrl = urlPrefix + tempUrl.replace("&amp;", "&");
				} else {
					pickedUrl = tempUrl.replace("&amp;", "&");
				}
			}
		}
		// Logs on every call, printing null when nothing was found.
		LogUtil.d(TAG, "pickedUrl:" + pickedUrl);

	}

	/**
	 * 从href位置开始，提取单引号或双引号之间的网址
	 * 
	 * @param tempPage2
	 * @param keyPos
	 * @return 引号内的网址，找不到时为null
	 */
	private String pickUrlByHref(String tempPage2, int keyPos) {
		// Single quotes are tried first, and double quotes only when no single quote follows at
		// all. Example: in href="/s3/a?x=1&amp;y=2"> the double quote is at index 5 and the
		// closing one at index 17 of the rest, giving /s3/a?x=1&amp;y=2.
		String tempUrl = null;
		// 网址后半部分。
		String tempPage = tempPage2.substring(keyPos);
		// 查询单引号
		int keyPos2 = tempPage.indexOf(SINGLE_QUOTA);
		if (keyPos2 > 0) {
			tempPage = tempPage.substring(keyPos2 + 1);
			keyPos2 = tempPage.indexOf(SINGLE_QUOTA);
			// An empty value gives index 0 and, like a missing closing quote, yields null.
			if (keyPos2 > 0) {
				tempUrl = tempPage.substring(0, keyPos2);
			}
		} else {
			keyPos2 = tempPage.indexOf(DOUBLE_QUOTA);
			if (keyPos2 > 0) {
				tempPage = tempPage.substring(keyPos2 + 1);
				keyPos2 = tempPage.indexOf(DOUBLE_QUOTA);
				if (keyPos2 > 0) {
					tempUrl = tempPage.substring(0, keyPos2);
				}
			}
		}
		return tempUrl;
	}

	/**
	 * Demo: the marker sits in a link's text, so mode after picks that link's href and, with no
	 * prefix set, prints it with &amp; decoded.
	 */
	public static void main(String[] args) {
		UrlPicker urlPicker = new UrlPicker();
		String page = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" \"http://www.wapforum.org/DTD/wml_1.1.xml\"><wml><head><meta http-equiv=\"Cache-Control\" content=\"max-age=0\" /><meta http-equiv=\"Cache-control\" content=\"no-cache\" /><meta http-equiv=\"Pragma\" content=\"no-cache\" /><meta forua=\"true\" http-equiv=\"Cache-Control\" content=\"must-revalidate\"/><meta http-equiv=\"Expires\" content=\"Thu, 01 Jan 1970 00:00:01 GMT\"/></head><card title=\"中国移动歌曲下载\"><p><img src=\"http://218.200.160.30/web/p/matter/banner/1879994_128.gif\" alt=\"\"/><br/><img src=\"http://218.200.160.30/web/p/matter/banner/2059182_128.gif\" alt=\"\"/><a href=\"/s3/w/ch/400008/3850?v=3100&amp;CH=12530-wap-ymsy&amp;pc=bj&amp;p=C1580P1R2L2T2N%25E6%259C%2589%25E5%25A3%25B0%25E6%259C%2589%25E8%2589%25B2%25E7%258E%25B0%25E5%259C%25BA%25E6%258A%25BD%25E5%258D%2595%25E5%258F%258DIpad%2B&amp;ut=0&amp;qd=1580\">有声有色|现场抽单反Ipad </a><br/><a href=\"/s3/i/qq/wl.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_1880500&amp;pc=bj&amp;p=C1580P1R3L1T2N%25E7%2583%25AD%25E5%258D%2596&amp;ut=0&amp;qd=1580\">【热卖】</a><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2071148&amp;p=C1580P1R3L2T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">想你的夜(关喆)</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2071146&amp;p=C1580P1R4L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">[经典传奇]好马不吃回头草</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2066418&amp;p=C1580P1R5L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">[流行]大声唱</a>|<a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2057152&amp;p=C1580P1R5L3T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">[火]一吻天荒</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2075630&amp;p=C1580P1R6L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">浪子独白|不配做你男朋友</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2071152&amp;p=C1580P1R7L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">[最火曲婉婷]-我的歌声里</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2067957&amp;p=C1580P1R8L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">热播[我家有喜]主题曲-缺口</a><br/><img src=\"http://218.200.160.30/web/p/matter/banner/2010112_128.gif\" alt=\"\"/>点击进入<a href=\"/s3/i/e/entry.fsyx.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;p=C1580P1R9L3T2N%E5%88%86%E7%9C%81%E8%90%A5%E9%94%80&amp;pc=bj&amp;fspc=other&amp;ut=0&amp;qd=1580\">特色专区</a><br/><input type=\"text\" name=\"keyword1\" maxlength=\"20\" size=\"7\" value=\"中国好声音\"/><anchor>搜歌<go method=\"get\" href=\"/s3/i/app/jsearch/result.jsp?qd=2850&amp;p=C1580P1R10L1T6N%25E6%2590%259C%25E7%25B4%25A2&amp;CH=12530-wap-ymsy&amp;np=303767&amp;v=5800&amp;tplpath=/s3/i/qq/\"><postfield name=\"keyword\" value=\"$keyword1\"/></go></anchor><br/><a href=\"/s3/i/qq/wl.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_1795263&amp;pc=bj&amp;p=C1580P1R11L1T2N%25E4%25B8%25AA%25E6%2580%25A7%25E9%2593%2583%25E9%259F%25B3&amp;ut=0&amp;qd=1580\">【个性铃音】</a><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_1967686&amp;p=C1580P1R11L2T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">就不接电话</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_1957429&amp;p=C1580P1R12L1T3N%25E9%259A%258F%25E6%259C%25BA%25E6%25AD%258C%25E6%259B%25B2&amp;pc=bj&amp;ut=0&amp;qd=1580\">[超嗲女生]叫帅哥起床歌</a><br/><a href=\"/s3/i/ym/wr.jsp?v=3100&amp;CH=12530-wap-ymsy&amp;np=303767_2066316&a";
		urlPicker.setKey("热卖");
		urlPicker.setKeyPos(KEY_AFTER_URL);
		urlPicker.analyzePage(page);
		System.out.println(urlPicker.getPickedUrl());
	}

}
