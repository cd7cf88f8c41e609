/*
 * Base for Struts actions that gives the current servlet request, collects search parameters into
 * a filter map, and loads one page of results into request attributes. getCurrentPage chains the
 * other members: it reads the paging limit from the request, builds the filter from search_
 * parameters plus acParam, asks the given PageService for that page, and publishes the rows and
 * the total.
 */
package com.valrefen.core.web;

import com.valrefen.core.dao.Page;
import com.valrefen.core.service.PageService;
import com.valrefen.core.util.converter.RegisterUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;
import org.extremecomponents.table.limit.Limit;
import org.springframework.web.util.WebUtils;

/**
 * Action的基类，提供了一些比较通用的方法
 * 
 */
public class BaseAction extends ActionSupport {
	protected final Log log = LogFactory.getLog(getClass());
	protected String acParam;
	static {
		RegisterUtil.registConverter();
	}

	protected HttpServletRequest getRequest() {
		HttpServletRequest request = ServletActionContext.getRequest();
		return request;
	}

	/**
	 * 获取包括查询条件下的条件列表（startString开头的）
	 * 
	 * @param startString
	 * @return 返回条件列表
	 */
	protected Map getQueryConditionStartWith(String startString) {
		HttpServletRequest request = getRequest();
		Map filterMap = WebUtils.getParametersStartingWith(request, startString);
		// Spring strips the prefix from the keys, so search_name=abc becomes name → abc; a
		// non-empty acParam is then added under the key acParam.
		if(acParam!=null&&!"".equals(acParam)){
			filterMap.put("acParam",acParam);
		}
		return filterMap;
	}

	protected Map getQueryConditionStartWith() {
		return this.getQueryConditionStartWith("search_");
	}
	
	public void getCurrentPage(PageService servcice,String resultListName) throws Exception{
		HttpServletRequest request=ServletActionContext.getRequest();
		Limit limit=ExtremeTablePage.getLimit(request);
		Map condition=this.getQueryConditionStartWith("search_");
		Page page=servcice.getPage(condition,limit.getPage(),limit.getCurrentRowsDisplayed());
		request.setAttribute(resultListName,page.getData());
		request.setAttribute("totalRows",new Integer(page.getTotalRows()));
	}
}
