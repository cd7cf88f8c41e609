/*
 * Contract for fetching one page of results filtered by a parameter map.
 */
package com.valrefen.core.service;

import com.valrefen.core.dao.Page;

import java.util.Map;

public interface PageService {
    Page getPage(Map params, int pageNo, int pageSize);
}
