/*
 * Declares the remote file operations (move, copy, time-limited copy, delete, plain listing and
 * detailed listing), each taking its own request bean and returning a matching response bean.
 */
package com.draronex.sh.frontier.biz.vfs.facade;

import com.draronex.sh.frontier.biz.vfs.bean.request.VfsFileCopyRequest;
import com.draronex.sh.frontier.biz.vfs.bean.request.VfsFileDeleteRequest;
import com.draronex.sh.frontier.biz.vfs.bean.request.VfsFileDetailListRequest;
import com.draronex.sh.frontier.biz.vfs.bean.request.VfsFileListRequest;
import com.draronex.sh.frontier.biz.vfs.bean.request.VfsFileMoveRequest;
import com.draronex.sh.frontier.biz.vfs.bean.response.VfsFileCopyResponse;
import com.draronex.sh.frontier.biz.vfs.bean.response.VfsFileDeleteResponse;
import com.draronex.sh.frontier.biz.vfs.bean.response.VfsFileDetailListResponse;
import com.draronex.sh.frontier.biz.vfs.bean.response.VfsFileListResponse;
import com.draronex.sh.frontier.biz.vfs.bean.response.VfsFileMoveResponse;

import java.util.concurrent.TimeUnit;

public interface VfsFacade {
	
	/**
	 * 移动单个文件到指定目的路径
	 */
	public VfsFileMoveResponse moveFile(VfsFileMoveRequest request);
	
	/**
	 * 列出指定路径的所有文件信息
	 */
	public VfsFileListResponse listFile(VfsFileListRequest request);
	
	/**
	 * 复制单个文件到指定目的路径
	 */
	public VfsFileCopyResponse copyFile(VfsFileCopyRequest request);
	
	/**
	 * Copy variant bounded by a caller-given time limit, expressed as an amount plus its unit, for
	 * example 30 with TimeUnit.SECONDS; the behaviour when the limit runs out is left to the
	 * implementation.
	 */
	public VfsFileCopyResponse restrictedCopyFile(VfsFileCopyRequest request, long timeout, TimeUnit unit);
	
	/**
	 * 删除单个文件
	 */
	public VfsFileDeleteResponse deleteFile(VfsFileDeleteRequest request);
	
	/**
	 * 列出指定路径的详细所有文件信息
	 */
	public VfsFileDetailListResponse listFileDetail(VfsFileDetailListRequest request);

}
