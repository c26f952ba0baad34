/*
 * A concrete AbstractVfsResponse that adds no fields of its own.
 */
package com.draronex.sh.frontier.biz.vfs.bean.response;

public class VfsFileListResponse extends AbstractVfsResponse {

}
