/*
 * Keeps the image url list passed to the constructor and returns that same list object, not a
 * copy.
 */
package com.example.imagedemo;

import java.util.ArrayList;

/**
 * 一条带图片的内容 (头像, 标题, 内容, 图片链接); 调用方只读取图片链接
 */
public class ItemEntity {
	private ArrayList<String> imageUrls;

	public ItemEntity(String avatar, String title, String content, ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}
}
