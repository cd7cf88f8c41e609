/*
 * Struts action base that turns client XML into domain objects and turns domain lists into grid
 * data, Excel downloads and cache lookups, all through reflection helpers. setClass reads the XML
 * held in dataxml, which must be set first through setDataxml or getExcelResponse.
 * getExcelResponse collects the sheet name, the parsed column headers and the response.
 * setExcelCreate expects that three-item list extended with an object list and a row object at
 * positions 3 and 4, writes the file and redirects to it. Grid output is left in data, and the
 * Excel outcome in excelResult and excelFilePath.
 */
package com.valrefen.core.web;

import com.valrefen.cache.CacheManager;
import com.valrefen.common.DateToString;
import com.valrefen.common.ExcelFile;
import com.valrefen.common.ReflectionBase;
import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;
import com.valrefen.sysadmin.domain.Department;
import com.valrefen.sysadmin.domain.Dict;
import com.valrefen.sysadmin.domain.Dict_item;
import com.valrefen.sysadmin.domain.Globalpar;
import com.opensymphony.xwork2.ActionContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.ServletActionContext;

public class PageAction extends BaseAction {
	/**
	 * Relative path of the last written Excel file, set by excelCreate; it has a getter but no
	 * setter.
	 */
	public String excelFilePath;
	/**
	 * Outcome of the last Excel export: "ok" on success, otherwise the caught exception's message,
	 * which may be null.
	 */
	public String excelResult;
	/**
	 * Raw XML parsed by setClass; it is filled from the request's xml parameter by
	 * getExcelResponse or through setDataxml.
	 */
	public String dataxml;
	/**
	 * Grid data string produced by PageData in the setData builders, or set directly through
	 * setData(String).
	 */
	public String data;
	/**
	 * The paging, sorting and detail values are only stored and exposed here; no method in this
	 * class computes with them.
	 */
	public int pagesize;
	public int pagerow;
	public int totalpage;
	public int totalrows;
	public String sort;
	public String dir;
	public String datadetail;
	

	public String getExcelFilePath(){
		return excelFilePath;
	}
	public String getExcelResult(){
		return excelResult;
	}
	public void setExcelResult(String excelResult) {
		this.excelResult = excelResult;
	}
	public String getDataxml(){
		return dataxml;
	}
	public void setDataxml(String dataxml) {
		this.dataxml = dataxml;
	}
	/**
	 * 根据xml参数设置主表设置对象
	 * @param oClass 要设置的主表对象
	 * @param oChildclass 要设置的Grid对象
	 * @return
	 * @throws Exception
	 */
	public Object setClass(Object oClass, Object[] oChildclass)
			throws Exception {
		Object oTemp=null;
		ReflectionBase reflectionbase = new ReflectionBase();		
		XMLDocument doc=new XMLDocument();
		// Parsing and the root lookup run outside the try, so their exceptions reach the caller
		// instead of turning into a null result.
		doc.paseText(dataxml);

		XMLElement el=doc.getRootElement();
		List lParam=el.getChildElements("Param");
		List lInstanceParam=new ArrayList();
		try {
			//设置主表的值
			for(int i=0;i<lParam.size();i++){
				// Each Param element becomes a two-item [name, text] pair; these pairs and the
				// child-list pairs built below are what invokeSetMethod applies for oClass's
				// class.
				List lKeyValue=new ArrayList();
				XMLElement xe=(XMLElement)lParam.get(i);
				String sKey=xe.getAttributeValue("name");
				String sValue=xe.getText();
				lKeyValue.add(sKey);
				lKeyValue.add(sValue);
				lInstanceParam.add(lKeyValue);
			}
			//设置Grid值
			if(oChildclass!=null){
				// The i-th List element is matched to oChildclass[i] by position, and only each
				// array element's class is used. A missing Lists element, or more List elements
				// than array entries, raises an exception that the catch turns into null.
				XMLElement pels = el.getChildElement("Lists");
				List lChild=pels.getChildElements("List");
				for(int i=0;i<lChild.size();i++){
					List lChildRowTemp=new ArrayList();
					String sMethName = ((XMLElement)lChild.get(i)).getAttributeValue("name");
					List lRow=((XMLElement)lChild.get(i)).getChildElements("Row"); 
					List lChildRow=new ArrayList();
					
					for(int j=0;j<lRow.size();j++){
						List lChildParam=new ArrayList();
						List lCole=((XMLElement)lRow.get(j)).getChildElements("Col");
						for(int k=0;k<lCole.size();k++){
							List lKeyValue=new ArrayList();
							XMLElement xe=(XMLElement)lCole.get(k);
							String sKey=xe.getAttributeValue("name");
							String sValue=xe.getText();
							lKeyValue.add(sKey);
							lKeyValue.add(sValue);
							lChildParam.add(lKeyValue);
						}
						// The Col pairs of one Row build one object of the matching child class.
						Object oRow = reflectionbase.invokeSetMethod(oChildclass[i].getClass().getName(), lChildParam);
						lChildRow.add(oRow);
					}
					// The list's name is cut at its first "Data" and prefixed with "l", so
					// "detailData" becomes "ldetail"; that name and the row objects become one
					// more entry for the main object.
					sMethName="l"+sMethName.split("Data")[0];		
					lChildRowTemp.add(sMethName);
					lChildRowTemp.add(lChildRow);
					lInstanceParam.add(lChildRowTemp);

				}			
			}
			// Only oClass's class name reaches invokeSetMethod, not the object itself.
			oTemp=reflectionbase.invokeSetMethod(oClass.getClass().getName(), lInstanceParam);
			return oTemp;
		} catch (Exception e) {
			// Any failure while building is printed and reported as a null return.
			e.printStackTrace();
			return null;
		}
	}
	public void setData(Object oClassName,List lData,List lPro,List lCol){
		try {
			// Serialises lData through PageData, keyed by the class name of oClassName; a failure
			// is printed and leaves data at its previous value.
			PageData pagedata=new PageData();
			pagedata.CreateData(oClassName.getClass().getName(), lPro, lData, lCol);
			data=pagedata.getSData();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void setDataCustomer(Object oClassName,List lData,List lPro,List lCol,List lXzcz){
		try {
			// Same flow as setData, but through CreateCustomerData with the extra lXzcz list.
			PageData pagedata=new PageData();
			pagedata.CreateCustomerData(oClassName.getClass().getName(), lPro, lData, lCol,lXzcz);
			data=pagedata.getSData();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	public void setDataCustomerCache(Object oClassName,List lData,List lPro,List lCol,List lXzcz,List lCache){
		try {
			// Same as setDataCustomer, with lCache also handed to CreateCustomerData.
			PageData pagedata=new PageData();
			pagedata.CreateCustomerData(oClassName.getClass().getName(), lPro, lData, lCol,lXzcz,lCache);
			data=pagedata.getSData();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	/**
	 * 
	 * @param sExcelName   文件名称
	 * @param sSheetName   工作簿名称
	 * @param lColumn
	 * @param lObject
	 * @param oObject
	 * @param response
	 * @throws Exception
	 */
	public void excelCreate(String sExcelName,String sSheetName,List lColumn,List lObject,Object oObject,HttpServletResponse response) throws Exception{
		try{
			// The name is sExcelName plus a timestamp from DateToString and .xls, so report
			// becomes report<timestamp>.xls.
			String sFileName=sExcelName+DateToString.getDateTimeNoFormat14(new Date())+".xls";//设置文件名称
			// Files go into the Excel folder under the web application's real path, which is also
			// the URL path used for the redirect below.
			String excelExportPath=ServletActionContext.getRequest().getRealPath("Excel");//设置服务器路径
			HttpServletRequest request = (HttpServletRequest) ActionContext.getContext().get(org.apache.struts2.StrutsStatics.HTTP_REQUEST);
			// Both paths are made canonical, so a name with separators or .. that resolves outside
			// the export folder, or into a subfolder of it, is rejected. The
			// IllegalArgumentException is caught below and ends up in excelResult.
			File exportDir=new File(excelExportPath).getCanonicalFile();
			File exportFile=new File(exportDir,sFileName).getCanonicalFile();
			if(!exportDir.equals(exportFile.getParentFile())){
				throw new IllegalArgumentException("Invalid Excel file name: "+sExcelName);
			}
			ExcelFile excelfile=new ExcelFile();
			excelfile.CreateListFile(sSheetName,lColumn,lObject,oObject,excelExportPath,sFileName);
			// excelFilePath is set only after the file write returns normally.
			excelFilePath="Excel/"+sFileName;
			response.setContentType("text/html; charset=UTF-8");
			// The client is redirected straight to the new file; excelResult becomes ok only after
			// the redirect call succeeds.
			response.sendRedirect(request.getContextPath()+"/Excel/"+sFileName);			
			excelResult="ok";			
		}catch(Exception e){			
			// Every Exception is absorbed here, so callers see failures through excelResult rather
			// than as a thrown exception.
			e.printStackTrace();
			excelResult=e.getMessage();
		}
		
	}

	/**
	 * 根据参数创建Excel
	 * @param sExcelName Excel文件名称
	 * @param lExcel 参数集合 其顺序应该为 Excel的工作簿名称,Excel的表头，相应的Response,Excel列对应的属性名称,要创建的集合
	 * @throws Exception
	 */
	public void setExcelCreate(String sExcelName,List lExcel) throws Exception{
		// Items 0 to 2 (sheet name, columns, response) follow getExcelResponse's order; items 3
		// and 4 are the object list and the object handed to ExcelFile.
		String sSheetName=(String)lExcel.get(0);	
		List lColumn=(List)lExcel.get(1);
		List lObject=(List)lExcel.get(3);
		Object oObject=lExcel.get(4);
		HttpServletResponse response=(HttpServletResponse)lExcel.get(2);
		this.excelCreate(sExcelName,sSheetName,lColumn,lObject,oObject,response);			
	}
	/**
	 * 根据XML解析Excel到表头
	 * @param sTabletitel 表头对应XML参数
	 * @return
	 */
	public List getExcelColumn(String sTabletitel) {
		// Each root child with a non-empty name becomes [header text, property, datatype,
		// sumflag]. For example, <c name="l_amount" datatype="x" sumflag="1">Amount</c> yields
		// [Amount, amount, x, 1]. A name without "l_" splits into one item, so index 1 throws and
		// the exception reaches the caller.
		XMLDocument doc=new XMLDocument();
		doc.paseText(sTabletitel);
		XMLElement el=doc.getRootElement();
		List lChild=el.getChildElements();
		List lColumn=new ArrayList();
		List lCol;
		for(int i=0;i<lChild.size();i++){			
			XMLElement xe =(XMLElement)lChild.get(i);
			if (!xe.getAttributeValue("name").equals("")){
				lCol=new ArrayList();
				lCol.add(xe.getText());
				lCol.add(xe.getAttributeValue("name").split("l_")[1]);// 要设置的属性值
				lCol.add(xe.getAttributeValue("datatype"));// 要设置的属性的数据类型				
				lCol.add(xe.getAttributeValue("sumflag"));// 是否需要显示总计： 1 显示 0 不显示
				lColumn.add(lCol);
			}
		}
		return lColumn;
	}
	/**
	 * 获取创建Excel所需要的参数
	 * @return
	 */
	public List getExcelResponse() {
		List lResult=new ArrayList();
		ActionContext actionContext = ActionContext.getContext();
		HttpServletRequest request = (HttpServletRequest) actionContext.get(org.apache.struts2.StrutsStatics.HTTP_REQUEST);
		HttpServletResponse response=(HttpServletResponse)actionContext.get(org.apache.struts2.StrutsStatics.HTTP_RESPONSE);
		
		// Storing the xml parameter in dataxml lets a later setClass call build objects from the
		// same request.
		dataxml = request.getParameter("xml");
		String sbbmc=request.getParameter("bbmc");//Excel的工作簿名称
		String tabletitle=request.getParameter("tabletitle");//表明变量
		System.out.println("tabletitle="+tabletitle);
		List lColumn = this.getExcelColumn(tabletitle);//解析表头
		// The returned list holds three items in the order setExcelCreate reads them at positions
		// 0, 1 and 2.
		lResult.add(sbbmc);
		lResult.add(lColumn);
		lResult.add(response);
		return lResult;
	}
	
	/**
	 * 获取创建缓存所需的参数
	 * @param sCache
	 * @param sColumn
	 * @param sDictCode
	 * @return
	 */
	public List getCacheList(String sCache,String sColumn,String sDictCode,String sCacheType){
		// Builds a four-item descriptor in fixed order: cache name, column, dictionary code and
		// cache type. The four helpers below differ only in the cache name they pass.
		List lCacheList=new ArrayList();
		lCacheList.add(sCache);
		lCacheList.add(sColumn);
		lCacheList.add(sDictCode);
		lCacheList.add(sCacheType);
		return lCacheList;
	}

	public List getDictItemCacheList(String sColumn,String sDictCode,String sCacheType){
		return this.getCacheList("dict_item", sColumn, sDictCode, sCacheType);
	}

	public List getDictCacheList(String sColumn,String sDictCode,String sCacheType){
		return this.getCacheList("dict", sColumn, sDictCode, sCacheType);
	}
	
	public List getDepartmentCacheList(String sColumn,String sDictCode,String sCacheType){
		return this.getCacheList("department", sColumn, sDictCode, sCacheType);
	}
	
	public List getGlobalparCacheList(String sColumn,String sDictCode,String sCacheType){
		return this.getCacheList("globalpar", sColumn, sDictCode, sCacheType);
	}	
	
	 /**
	 * 根据条件得到缓存数据表中相关数据
	 * @return 满足条件的数据
	 */
	public Dict_item getCacheDictItem(String sDictCode,String sFactValue,String item_allpin,String item_simplepin,Integer super_item_id){
		Dict_item dict_item=new Dict_item();
		dict_item.setDict_code(sDictCode);
		dict_item.setFact_value(sFactValue);
		dict_item.setItem_allpin(item_allpin);
		dict_item.setItem_simplepin(item_simplepin);
		dict_item.setSuper_item_id(super_item_id);
		List lResult=new ArrayList();
		// The filled Dict_item serves as the query criteria for CacheManager; a single match is
		// returned, and zero or several matches both give null.
		List dictitemList = CacheManager.getCacheDictitem(dict_item);
		if (dictitemList.size()==1){
			return (Dict_item)dictitemList.get(0);			
		}else{
			return null;
		}
	}
	
	public Dict getCacheDict(String sDictCode,String dict_allpin,String dict_simplepin,String dict_type,String super_dict_code){
		Dict dict=new Dict();
		dict.setDict_code(sDictCode);
		dict.setDict_allpin(dict_allpin);
		dict.setDict_simplepin(dict_simplepin);
		dict.setDict_type(dict_type);
		dict.setSuper_dict_code(super_dict_code);
		List lResult=new ArrayList();
		// Same single-match rule as getCacheDictItem, with a Dict as the criteria.
		List dictList = CacheManager.getCacheDict(dict);
		if (dictList.size()==1){
			return (Dict)dictList.get(0);			
		}else{
			return null;
		}
	}
	
	public Department getCacheDepartment(String departcode,String departallpin,String departsimplepin,String departbrevitycode,Integer parentdepartid){
		Department department=new Department();
		department.setDepartcode(departcode);
		department.setDepartallpin(departallpin);
		department.setDepartsimplepin(departsimplepin);
		department.setDepartbrevitycode(departbrevitycode);
		department.setParentdepartid(parentdepartid);
		List lResult=new ArrayList();
		// Same single-match rule, with a Department as the criteria.
		List departmentList = CacheManager.getCacheDepartment(department);
		if (departmentList.size()==1){
			return (Department)departmentList.get(0);			
		}else{
			return null;
		}
	}
	
	public Globalpar getCacheGlobalpar(String globalparcode){
		Globalpar globalpar=new Globalpar();
		globalpar.setGlobalparcode(globalparcode);
		List lResult=new ArrayList();
		// Same single-match rule, matched on the global parameter code alone.
		List globalparList = CacheManager.getCacheGlobalpar(globalpar);
		if (globalparList.size()==1){
			return (Globalpar)globalparList.get(0);			
		}else{
			return null;
		}
	}		
	
	public List getResultCache(String sClassName,List lPros,List lStop,List cache){
		Object oResult=null;
		List lQuery=new ArrayList();
		PageData pagedata=new PageData();
		ReflectionBase reflectionbase = new ReflectionBase();
		List lParams=new ArrayList();
		List lParam;
		List lValue=new ArrayList();		
		List lResult=new ArrayList();
		try {
			// For each object in lStop and each name in lPros, the property value is read by
			// reflection, optionally swapped through the cache, and collected as a pair for
			// invokeSetMethod; one built result is appended per lStop entry.
			for (int i=0;i<lStop.size();i++){	
				Object obj=lStop.get(i);
				for(int j=0;j<lPros.size();j++){
					String spro=(String)lPros.get(j);					
					// Capitalises the property, so deptId becomes DeptId, which forms the getter
					// name getDeptId and the key used in each pair.
					spro=spro.substring(0, 1).toUpperCase()+spro.substring(1);
					lParam=new ArrayList();
					// The getter is called through invokeStaticMethod with the object as its
					// argument, and the result is cast to String, so every listed property must
					// yield a String or null.
					String sCol = (String)reflectionbase.invokeStaticMethod(sClassName, "get"+spro, lStop.get(i));
					//得到缓存中转换过的字段，如为翻译字段，则对应原始编码存在该字段lValue的第一个位置
					lValue=pagedata.getCache(sCol,(String)lPros.get(j),cache);	
					//如果lValue为空或size为0，则得到原始字段数据，
					//否则为翻译字段，则将翻译过的字段和翻译前的字段数据放入参数集合中
					if (sCol!=null && !sCol.equals("") ){
						// When lValue[1] is "1", the pair list carries four items: the read value
						// under this property and lValue[0] under the property named by lValue[2].
						// For example, [DeptId, 12, DeptName, lValue[0]].
						if (lValue.size()>0 && lValue!=null ){
							if (((String)lValue.get(1)).equals("1")){
								lParam.add(spro);
								lParam.add(sCol);
								spro=(String)lValue.get(2);
								spro=spro.substring(0, 1).toUpperCase()+spro.substring(1);
								lParam.add(spro);
								lParam.add(lValue.get(0));							
							}else{
								// Otherwise lValue[0] replaces the read value under the same
								// property.
								lParam.add(spro);
								lParam.add(lValue.get(0));							
							}
						}else{
							// With no cache entry, or when the read value is null or empty, the
							// read value is kept as it is.
							lParam.add(spro);
							lParam.add(sCol);
						}
					}else{
						lParam.add(spro);
						lParam.add(sCol);
					}						
					lParams.add(lParam);
				}
				//将数据放入参数集合中，并设置至数据类中				
				oResult=reflectionbase.invokeSetMethod(sClassName, lParams);
				lResult.add(oResult);
			}
		} catch (Exception e) {
			// A failure stops both loops; the objects built before it are still returned.
			e.printStackTrace();
		}	
		return lResult;
	}
	/**
	 * The plain accessors below let Struts fill and read the paging, sorting and data fields by
	 * name.
	 */
	public int getPagesize() {
		return pagesize;
	}
	public int getPagerow() {
		return pagerow;
	}
	public int getTotalpage() {
		return totalpage;
	}
	public int getTotalrows() {
		return totalrows;
	}
	public String getData() {
		return data;
	}
	public String getSort() {
		return sort;
	}
	public String getDir() {
		return dir;
	}
	public String getDatadetail() {
		return datadetail;
	}
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public void setPagerow(int pagerow) {
		this.pagerow = pagerow;
	}
	public void setTotalpage(int totalpage) {
		this.totalpage = totalpage;
	}
	public void setTotalrows(int totalrows) {
		this.totalrows = totalrows;
	}
	/**
	 * This overload stores an already built data string and skips PageData.
	 */
	public void setData(String data) {
		this.data = data;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public void setDir(String dir) {
		this.dir = dir;
	}
	public void setDatadetail(String datadetail) {
		this.datadetail = datadetail;
	}
}
