/*
 * Servlet filter that gathers the current menu code, login account, IP and MAC into a map before
 * passing each request on. It stores the map in ThreadLocalVar under czrzMap, where BaseDao reads
 * it to log operations. The menu code comes from the request parameter or, failing that, from the
 * session; the other three come from session attributes.
 */
package com.valrefen.core.dao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * servlet过滤器，用于记录用户操作日志。
 */
public class CzrzFilter implements Filter {
    public void destroy() {
    }

    //过滤，参数：request，response，filterChain
    public void doFilter(ServletRequest servletRequest,
            ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        // A fresh map is built for each request and set into ThreadLocalVar before
        // filterChain.doFilter. DAO calls made on this thread while the request is handled can
        // then see it.
        Map czrzMap = new HashMap();
        //从request里取得'menuCodeValueParam'值;
        putMenuCodeInMap(servletRequest, czrzMap);
        //从session里取得'loginAccount'值;
        putAccountInMap(servletRequest, czrzMap);
    //从session里取得'loginIp'和'loginMac';
    putIpAndMacInMap(servletRequest,czrzMap);
        //将Map放入线程变量
        ThreadLocalVar.set("czrzMap", czrzMap);
        filterChain.doFilter(servletRequest, servletResponse);
        return ;
    }
    //从request里取得'menuCodeValueParam'值;
    private void putMenuCodeInMap(ServletRequest servletRequest, Map map) {
        // Casts to HTTP types, so a non-HTTP request throws ClassCastException. getSession()
        // creates a session if none exists.
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpSession session = request.getSession();
        String menuCodeValueParam = request.getParameter("menuCodeValueParam");
        // A menu code found in the request is also saved to the session, so later requests without
        // the parameter reuse it.
        if (menuCodeValueParam != null) {
            map.put("menuCodeValueParam", menuCodeValueParam);
            session.setAttribute("menuCodeValueParam", menuCodeValueParam);
        } else if (session.getAttribute("menuCodeValueParam") != null) {
            map.put("menuCodeValueParam", session.getAttribute("menuCodeValueParam"));
        }
    }
    //从session里取得'loginAccount'值;
    private void putAccountInMap(ServletRequest servletRequest, Map map) {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpSession session = request.getSession();
        // Defaults to "", so the map always holds a non-null account, which BaseDao compares with
        // equalsIgnoreCase.
        String loginAccount = "";
        if(session.getAttribute("loginAccount")!= null)
            loginAccount = (String) session.getAttribute("loginAccount");
        map.put("loginAccount", loginAccount);
    }

    //从session里取得'loginIp'和'loginMac';
    private void putIpAndMacInMap(ServletRequest servletRequest, Map map) {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpSession session = request.getSession();
        // Both default to "" when the session lacks LOGIN_IP or LOGIN_MAC.
        String loginIp  = "";
        String loginMac = "";
        if(session.getAttribute("LOGIN_IP")!=null){
          loginIp  = (String) session.getAttribute("LOGIN_IP");
        }
        if(session.getAttribute("LOGIN_MAC")!=null){
          loginMac = (String) session.getAttribute("LOGIN_MAC");
        }
        map.put("loginIp", loginIp);
        map.put("loginMac", loginMac);

    }

    //初始化
    public void init(FilterConfig filterConfig) throws ServletException {
    }
}
