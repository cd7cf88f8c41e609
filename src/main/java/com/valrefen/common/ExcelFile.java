/*
 * Builds .xls workbooks with Apache POI HSSF and writes them to disk. One CreateListFile overload
 * takes column definitions and a list of beans, reads each column's property by reflection, and
 * splits the rows across sheets of at most sheetrows data rows. The other reads a named template
 * from ExcelList.xml, fills each sheet from nested lists and ends it with a totals row of SUM
 * formulas. Both put a merged title in row 0 and styled headers in row 1, start data at row 2, and
 * size each column from the longest text seen. The static style factories add a new style and font
 * to the workbook on every call.
 */
package com.valrefen.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.dom4j.Element;

public class ExcelFile {
	/**
	 * Set only by the bean overload, and only after its file has been written and closed.
	 */
	private HSSFWorkbook HssFWorkbook;
	/**
	 * Largest number of data rows on one sheet in the bean overload; the title, header and
	 * trailing rows are not counted. A value of zero makes the sheet-count division throw, which
	 * ends the export in the catch.
	 */
	private int sheetrows = 60000;//excel每页数据的行数
	
	//excel文件路径
	private String sExcelFilePAth = "";
		
	
	public String getSExcelFilePAth() {
		return sExcelFilePAth;
	}

	public void setSExcelFilePAth(String excelFilePAth) {
		sExcelFilePAth = excelFilePAth;
	}

	public HSSFWorkbook getHssFWorkbook() {
		return HssFWorkbook;
	}

	public void setHssFWorkbook(HSSFWorkbook hssFWorkbook) {
		HssFWorkbook = hssFWorkbook;
	}
	
	

	public int getSheetrows() {
		return sheetrows;
	}



	public void setSheetrows(int sheetrows) {
		this.sheetrows = sheetrows;
	}



	/**
	 * 以字段名为key生成Excel文档
	 * @param sExcelName Excel名称
	 * @param lColumn List类型 列定义 List->List 0列名称 1字段名 2数据类型 3 合计标记
	 * @param lData List类型 每个元素为一行数据的dto
	 * @param obj 要生成的dto
	 * @param sExcelFilePath 生成的路径
	 * @param sExcelFileName 生成的文件名
	 */
	public void CreateListFile(String sExcelName,List lColumn, List lData,
			Object obj,String sExcelFilePath,String sExcelFileName){
		// A null or empty lData takes the else branch, which writes only the title and header.
		// Otherwise each sheet gets a slice of lData, and the title, header, row and width steps
		// run again on each sheet.
		ReflectionBase reflectionBase = null;
		try{
			reflectionBase = new ReflectionBase();
			List cellList = lColumn;
			HSSFSheet sheet;
			HSSFCell cell;
			HSSFWorkbook workbook = new HSSFWorkbook();
			if(lData!=null&&lData.size()>0){
				List dataSheetList = lData;
				// Ceiling division: 130000 rows with sheetrows 60000 gives 2 sheets, plus 1 for
				// the remainder of 10000, so 3 sheets covering indexes 0-59999, 60000-119999 and
				// 120000-129999.
				int sheets = dataSheetList.size()/sheetrows;
				if(dataSheetList.size()%sheetrows>0)
					sheets++;
				for(int sheetIndex=0;sheetIndex<sheets;sheetIndex++){//Sheet总数
					int databegin = sheetIndex*sheetrows;
					int dataend = (sheetIndex+1)*sheetrows;
					// Only the last sheet is clamped, so its slice ends at the list size.
					if(dataend>dataSheetList.size()){
						dataend = dataSheetList.size();
					}
				//Sheet
				sheet = workbook.createSheet(sExcelName+sheetIndex);				
				
				// The title is merged over as many columns as lColumn has entries.
				HSSFRow row = sheet.createRow(0);
				cell = row.createCell(0);
				cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(sExcelName);
				CellRangeAddress cellRangeAddress=new CellRangeAddress(0,0,0,cellList.size()-1);
				sheet.addMergedRegion(cellRangeAddress);
				cell.setCellStyle(ExcelFile.getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
				
				HSSFRow ccrow = sheet.createRow(1);
				List lCellElement;
				String sDataCol;
				String sDataType;
				String sDataFlag;
				// One entry per column: [0] data type, [1] total flag, [2] property name.
				String[][] aType = new String[cellList.size()][3];
				String sCol = "";
				int[] aColumnWidth = new int[cellList.size()];
				int idataL;
				
				for(int i=0;i<cellList.size();i++){
					// Each lColumn entry must be a List of at least four Strings (name, property,
					// type, flag). If it is not, the cast or get throws and the export stops in
					// the catch.
					lCellElement = (List)cellList.get(i);
					cell = ccrow.createCell((short)i);//head
					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					// A new style is built for every header cell, so each cell gets its own style
					// object in the workbook.
					cell.setCellStyle(ExcelFile.getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
					cell.setCellValue((String)lCellElement.get(0));
					
					sDataCol = (String)lCellElement.get(1);
					sDataType = (String)lCellElement.get(2);
					sDataFlag = (String)lCellElement.get(3);
					aType[i][0]=sDataType;
					aType[i][1]=sDataFlag;
					aType[i][2]=sDataCol;
					// The starting width is twice the header length, so a 4-character header
					// starts at 8.
					aColumnWidth[i]=((String)lCellElement.get(0)).toCharArray().length*2;					
				}
				// Counts data rows within the current sheet. Because it restarts at zero on each
				// sheet, every sheet's data begins at row 2.
				int rowno = 0;
				HSSFCell dataCell;
				Object dataItem;
				HSSFRow dataRow;
				if(lData!=null){
					for(int k1=databegin;k1<dataend;k1++){				
						dataItem = dataSheetList.get(k1);
						dataRow = sheet.createRow(rowno+2);
						for(int j=0;j<aType.length;j++){
							dataCell = dataRow.createCell(j);//考虑加格式
							
							sCol = "";
							String sPro = aType[j][2];//通过反射得到字符值
							// Builds the getter name by upper-casing the first letter, e.g.
							// "userName" gives "getUserName". An empty property name makes
							// substring throw.
							sPro = sPro.substring(0,1).toUpperCase()+sPro.substring(1);
							// The property is first checked for null through
							// getPrivatePropertyValue. Only when that is not null is the getter
							// called by name. Otherwise sCol stays empty and the cell is written
							// as empty text.
							if(reflectionBase.getPrivatePropertyValue(dataItem,aType[j][2])!=null){
								sCol = reflectionBase.invokeStaticMethod(dataItem.getClass().getName(),"get"+sPro,dataItem);
							}
							if(aType[j][0].equals("number")&&!"".equals(sCol)){//如果为数字类型
								// A "number" column must hold text that Double.valueOf accepts; a
								// null property gives an empty cell, and a non-numeric value throws,
								// which ends the whole export in the catch below.
								double dValue = Double.valueOf(sCol);
								dataCell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
								dataCell.setCellValue(dValue);
							}else{
								dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
								dataCell.setCellValue((String)sCol);
							}
							// A column only widens, to the character count of its longest cell
							// text.
							idataL = 0;
							if(sCol!=null){
								idataL = sCol.toCharArray().length;
							}
							if(aColumnWidth[j]<idataL){
								aColumnWidth[j]=idataL;
							}
						}
						rowno++;
				   }
				}
				HSSFCell sumCell;
				HSSFRow sumRow = sheet.createRow(sheet.getLastRowNum()+1);
				sumCell = sumRow.createCell(0);
				// Example: a width of 8 characters gives 3600 units. The cap of 65280 is reached
				// at 146 characters.
				for(int i=0;i<aColumnWidth.length;i++){//设置列宽
					// Widths are stored in characters and scaled by 450 into the sheet's column
					// width units, up to the sheet's maximum of 255 characters.
					sheet.setColumnWidth(i,Math.min(aColumnWidth[i]*450,255*256));
				}
				}
			}else{//无数据时只生成表头
				//Sheet
				sheet = workbook.createSheet(sExcelName);
				
				// Same title and header layout as the data branch, on one sheet named sExcelName
				// with no index suffix. No setColumnWidth call follows in this branch, so this
				// sheet keeps default widths.
				HSSFRow row = sheet.createRow(0);
				cell = row.createCell(0);
				cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(sExcelName);
				
				CellRangeAddress cellRangeAddress=new CellRangeAddress(0,0,0,cellList.size()-1);
				sheet.addMergedRegion(cellRangeAddress);
				
				cell.setCellStyle(ExcelFile.getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
				
				HSSFRow ccrow = sheet.createRow(1);
				
				List lCellElement;
				
				String sDataCol;
				String sDataType;
				String sDataFlag;
				
				String[][] aType = new String[cellList.size()][3];
				int[] aColumnWidth = new int[cellList.size()];
				
				for(int i=0;i<cellList.size();i++){
					lCellElement = (List)cellList.get(i);
					
					cell = ccrow.createCell((short)i);//head
					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					cell.setCellStyle(ExcelFile.getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
					cell.setCellValue((String)lCellElement.get(0));//列名
					
					sDataCol = (String)lCellElement.get(1);//列字段
					sDataType = (String)lCellElement.get(2);//数据类型
					sDataFlag = (String)lCellElement.get(3);//合计标志
					
					aType[i][0]=sDataType;
					aType[i][1]=sDataFlag;
					aType[i][2]=sDataCol;//获得每列的数据类型
					aColumnWidth[i]=((String)lCellElement.get(0)).toCharArray().length*2;
					
				}
			}
			// mkdir creates only the final path segment, so the parent directories of
			// sExcelFilePath must already exist.
			File excelFile = new File(sExcelFilePath);
			if(!excelFile.isDirectory()){
				new File (sExcelFilePath).mkdir();
			}
			sExcelFilePath = sExcelFilePath+"/"+sExcelFileName;//文件目录
			// The field is assigned before the write, so it holds the path even when the write
			// then throws.
			sExcelFilePAth = sExcelFilePath;
			FileOutputStream fOut = new FileOutputStream(sExcelFilePath);
			workbook.write(fOut);
			fOut.flush();
			fOut.close();
			HssFWorkbook = workbook;
		}catch(Exception e){
			// Every exception, including a bad number in a "number" column, is printed here and
			// not rethrown, so the caller gets no failure signal.
			System.out.println("已运行 xlCreate() : " + e.getMessage());  
		    e.printStackTrace();
		}
	}
	/**
	 * 按ExcelList.xml中的模板生成Excel文档
	 * @param sExcelName Excel文件名(相对Upload目录)
	 * @param sExcelModeName 模板名称
	 * @param lData List<List>类型 第一层List 代表Sheet 第二层List 数据块 第三层List 每行的数据 第四层List 每一列的数据
	 */
	public void CreateListFile(String sExcelName,String sExcelModeName , List lData){
		try{
			ReadFile readFile = new ReadFile();
			// Each Excel element whose Name matches sExcelModeName builds and writes a workbook.
			// Several matches would each write to the same path.
			Element ExcelElement = readFile.readXml("ExcelList.xml");
			List excelList = ExcelElement.selectNodes("Excel");
			for(int i=0; i<excelList.size(); i++){
				Element excelElement =(Element)excelList.get(i);
				String sAttValue = excelElement.attributeValue("Name");
				// An Excel element without a Name attribute gives null here, and the equals call
				// throws.
				if(sAttValue.equals(sExcelModeName)){
					List sheetList = excelElement.selectNodes("Sheet");
					HSSFCell cell;//单元格
					HSSFSheet sheet;//Sheet
					HSSFWorkbook workbook = new HSSFWorkbook();//Excel
					for(int sheetIndex=0; sheetIndex<sheetList.size(); sheetIndex++){//遍历生成Sheet
						// With a null lData no sheet is created, so the written workbook has no
						// sheets.
						if(lData!=null){
							List dataSheetList;
							// Template sheets beyond the size of lData get only the title and
							// header, with no totals row and default widths.
							if(sheetIndex<lData.size()){
								dataSheetList = (List) lData.get(sheetIndex);
							}else{
								dataSheetList = null;
							}
							String[][] aType;
							int[] aColumnWidth;
							int idataL;
							Element sheetElement = (Element)sheetList.get(sheetIndex);
							// Each Sheet element needs CellList/Cell children and a Title; it also
							// needs AddUp when data is present. A missing node makes
							// selectSingleNode return null and the export throw.
							List cellList = sheetElement.element("CellList").selectNodes("Cell");
							sheet = workbook.createSheet(sheetElement.attributeValue("Name"));
							HSSFRow row = sheet.createRow(0);
							cell = row.createCell(0);
							cell.setCellType(HSSFCell.CELL_TYPE_STRING);
							cell.setCellValue(sheetElement.selectSingleNode("Title").getText());
							CellRangeAddress cellRangeAddress=new CellRangeAddress(0,0,0,cellList.size()-1);
							sheet.addMergedRegion(cellRangeAddress);
							cell.setCellStyle(ExcelFile.getTitleCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
							HSSFRow ccrow = sheet.createRow(1);
							// Two entries per column here: [0] DataType, [1] Flag.
							aType = new String[cellList.size()][2];
							aColumnWidth = new int[cellList.size()];
							for(int i1=0;i1<cellList.size();i1++){
								Element cellElement = (Element)cellList.get(i1);
								cell = ccrow.createCell((short)i1);
								cell.setCellType(HSSFCell.CELL_TYPE_STRING);
								cell.setCellStyle(ExcelFile.getHeadCellStyle(workbook,HSSFCellStyle.BORDER_THIN));
								cell.setCellValue(cellElement.selectSingleNode("CellName").getText());						
								String sDataType = cellElement.selectSingleNode("DataType").getText();
								String sDataFlag = cellElement.selectSingleNode("Flag").getText();
								aType[i1][0]=sDataType;
								aType[i1][1]=sDataFlag;
								// Unlike the bean overload, the starting width is the header
								// length, not doubled.
								aColumnWidth[i1]=cellElement.selectSingleNode("CellName").getText().length();					
							}
							if(dataSheetList!=null){
								for(int k=0;k<dataSheetList.size();k++){
									// lData is nested as sheet, blocks, rows, values. Each value
									// must be a String, except for "date" columns, which need a
									// Date.
									List dataRowList = (List) dataSheetList.get(k);
									for(int k1=0;k1<dataRowList.size();k1++){
										List dataList = (List) dataRowList.get(k1);
										// Each row goes below the last one written, so the data blocks
										// of a sheet follow one another from row 2.
										HSSFRow dataRow = sheet.createRow(sheet.getLastRowNum()+1);
										// Cells are matched to template columns by position, so a
										// row with more values than template cells indexes past
										// aType and throws.
										for(int j1=0;j1<dataList.size();j1++){
											HSSFCell dataCell = dataRow.createCell(j1);
											// A null or non-numeric value throws here and ends the
											// whole export.
											if(aType[j1][0].equals("number")){//如果为数字类型
												double dValue = Double.valueOf((String)dataList.get(j1));
												dataCell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
												dataCell.setCellValue(dValue);
											}else if(aType[j1][0].equals("date")){
												dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
												// Date columns are written as text from
												// DateToString.getDateEn, not as Excel date values.
												dataCell.setCellValue(DateToString.getDateEn((Date)dataList.get(j1)));
											}else{
												dataCell.setCellType(HSSFCell.CELL_TYPE_STRING);
												dataCell.setCellValue((String)dataList.get(j1));
											}
											idataL = 0;
											if(dataList.get(j1)!=null){
												idataL = dataList.get(j1).toString().length();
											}
											if(aColumnWidth[j1]<idataL){
												aColumnWidth[j1]=idataL;
											}
										}
									}
								}
								HSSFCell sumCell;
								// The totals row goes right after the last data row. Column 0 gets
								// the AddUp text; other columns get a SUM only when their type is
								// "number" and their flag is "1".
								HSSFRow sumRow = sheet.createRow(sheet.getLastRowNum()+1);
								sumCell = sumRow.createCell(0);
								sumCell.setCellValue(sheetElement.selectSingleNode("AddUp").getText());//合计标志
								sumCell.setCellStyle(ExcelFile.getSumCellStyle(workbook,(HSSFCellStyle.BORDER_THIN)));//边框
								for(int i1=1;i1<aType.length;i1++){
									sumCell = sumRow.createCell(i1);
									if(aType[i1][0].equals("number")&&aType[i1][1].equals("1")){
										sumCell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
										// After the totals row exists, getLastRowNum is its
										// 0-based index, which equals the 1-based number of the
										// last data row. With 5 data rows at 0-based rows 2-6, the
										// totals row is 7, so column 2 gets SUM(C3:C7).
										sumCell.setCellFormula("SUM("+getColLetter(i1)+"3:"+getColLetter(i1)+sheet.getLastRowNum()+")");
									}
									sumCell.setCellStyle(ExcelFile.getSumCellStyle(workbook,(HSSFCellStyle.BORDER_THIN)));//边框
								}
								for(int i1=0;i1<aColumnWidth.length;i1++){//设置列长度
									sheet.setColumnWidth(i1,Math.min(aColumnWidth[i1]*450,255*256));
								}
							}
						}
					}
					// The output root is the Upload folder under the classpath root directory.
					// This needs a directory on the classpath, and the Upload folder itself is not
					// created here.
					String sCreatePath = new File(ExcelFile.class.getClassLoader().getResource("").toURI()).getPath()+"/Upload";
					String[] aPath = sExcelName.split("/");
					// Index 0 and the file name are skipped. For "/report/sales/a.xls" the split
					// is ["", "report", "sales", "a.xls"], which creates Upload/report and then
					// Upload/report/sales. A name without a leading slash loses its first
					// directory from this loop.
					for(int i1=1; i1<aPath.length-1; i1++){
						sCreatePath = sCreatePath+"/"+aPath[i1];
						File excelFile = new File(sCreatePath);
						if(!excelFile.isDirectory()){
							new File (sCreatePath).mkdir();
						}
					}
					sExcelName = new File(ExcelFile.class.getClassLoader().getResource("").toURI()).getPath()+"/Upload/"+sExcelName;//文件目录
					FileOutputStream fOut = new FileOutputStream(sExcelName);
					workbook.write(fOut);
					fOut.flush();
					fOut.close();
				}
			}
		}catch(Exception e){
			System.out.println("已运行 xlCreate() : " + e.getMessage());  
		    e.printStackTrace();
		}
	}
	
	/**
	 * 标题的单元格样式
	 * @param wb
	 * @param type
	 * @return
	 */
	public static HSSFCellStyle getTitleCellStyle(HSSFWorkbook wb,short type){
		// Returns a new style with all four borders set to type, a 14-point bold font (weight
		// 700), and centered text.
		HSSFCellStyle style=wb.createCellStyle();
		
		style.setBorderBottom(type);// 下边框
		style.setBorderLeft(type);// 左边框
		style.setBorderRight(type);// 右边框
		style.setBorderTop(type);// 上边框
		
		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints((short) 14);// 字号
		f.setBoldweight((short)700);//字体加粗
		style.setFont(f);// 选择需要用到的字体格式
		
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 水平居中显示
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中显示
		return style;
	}
	
	/**
	 * 列头的单元格样式
	 * @param wb
	 * @param type
	 * @return
	 */
	public static HSSFCellStyle getHeadCellStyle(HSSFWorkbook wb,short type){
		// Same as the title style but with a 12-point bold font.
		HSSFCellStyle style=wb.createCellStyle();
		style.setBorderBottom(type);// 下边框
		style.setBorderLeft(type);// 左边框
		style.setBorderRight(type);// 右边框
		style.setBorderTop(type);// 上边框
		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints((short) 12);// 字号
		f.setBoldweight((short)700);//字体加粗
		style.setFont(f);// 选择需要用到的字体格式
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 水平居中显示
		style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中显示
		return style;
	}
	
	/**
	 * 数据的单元格样式
	 * @param wb
	 * @param type
	 * @return
	 */
	public static HSSFCellStyle getDataCellStyle(HSSFWorkbook wb,short type){
		// Borders on all sides with an 11-point regular font and default alignment.
		HSSFCellStyle style=wb.createCellStyle();
		
		style.setBorderBottom(type);// 下边框
		style.setBorderLeft(type);// 左边框
		style.setBorderRight(type);// 右边框
		style.setBorderTop(type);// 上边框
		
		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints((short) 11);// 字号
		style.setFont(f);// 选择需要用到的字体格式
		
		return style;
	}
	
	/**
	 * 合计的单元格样式
	 * @param wb
	 * @param type
	 * @return
	 */
	public static HSSFCellStyle getSumCellStyle(HSSFWorkbook wb,short type){
		// Borders on all sides with a 12-point bold font and default alignment.
		HSSFCellStyle style=wb.createCellStyle();
		
		style.setBorderBottom(type);// 下边框
		style.setBorderLeft(type);// 左边框
		style.setBorderRight(type);// 右边框
		style.setBorderTop(type);// 上边框
		
		HSSFFont f = wb.createFont();
		f.setFontHeightInPoints((short) 12);// 字号
		f.setBoldweight((short)700);//字体加粗
		style.setFont(f);// 选择需要用到的字体格式
		
		return style;
	}
	/**
	 * 获列名
	 * @param colIndex
	 * @return
	 */
	private String getColLetter(int colIndex){
		// Turns a 0-based index into column letters: 0 gives A, 25 gives Z, 26 gives AA, 51 gives
		// AZ, 52 gives BA. At most two letters are produced, so it is correct up to 701 (ZZ).
		String letters = "";
		if (colIndex < 26){
			letters = letters + (char)(colIndex + 65);
		}else{
			letters = letters + (char)(colIndex / 26 + 65 - 1) + (char)(colIndex % 26 + 65);
		}		
		return letters;
	}
	
	/**
	 * 读取Excel文件
	 * @param sFileName
	 * @return
	 */
	public HSSFWorkbook getReadExcel(String sFileName){
		// Returns null when the file cannot be opened or parsed, because every exception is
		// swallowed.
		HSSFWorkbook workbook = null;
		try{
			workbook  = new HSSFWorkbook(new FileInputStream(sFileName));	
		}catch(Exception e){}
		return workbook;
	}
}
