package com.draronex.sh.frontier.biz.vfs.bean.response;

/**
 * <p> 
 * copy方法抽象
 * </p>
 */
public class VfsFileCopyResponse extends AbstractVfsResponse {

}
