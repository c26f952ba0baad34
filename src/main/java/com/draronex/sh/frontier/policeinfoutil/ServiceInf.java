package com.draronex.sh.frontier.policeinfoutil;

public interface ServiceInf 
{
	/**
	 * 公安接口一致性验证【身份证比对】
	 * @param idNumber
	 * @param name
	 * @return
	 */
	public String nciicCheck( String idNumber,String name);
	
	/**
	 * Unlike nciicCheck, this may throw any checked exception.
	 */
	public  String nciicGetCondition(String id) throws Exception;
}
