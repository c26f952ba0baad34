/*
 * Move request that uses both endpoints; toString prints source then destination protocol, host,
 * location and user name, with both passwords replaced by asterisks.
 */
package com.draronex.sh.frontier.biz.vfs.bean.request;

/**
 * <p> 
 * move 方法抽象
 * </p>
 */
public class VfsFileMoveRequest extends AbstractVfsRequest {

	@Override
	public String toString() {
		return "VfsFileMoveRequest=[" 
				+ "srcProtocol=" + getSrcProtocol() 
				+ " srcIp=" + getSrcIp() 
				+ " srcLocation=" + getSrcLocation() 
				+ " srcUsername=" + getSrcUserName() 
				+ " srcPassword=******"
				+ " destProtocal=" + getDestProtocol()
				+ " destIp=" +  getDestIp() 
				+ " destLocation=" + getDestLocation()
				+ " destUsername=" + getDestUserName() 
				+ " destPassword=******]";
	}

}
