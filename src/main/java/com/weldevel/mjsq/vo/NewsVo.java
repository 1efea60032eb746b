/*
 * Plain holder for one news item: title, source, author, images and body, all strings with getters
 * and setters.
 */
package com.weldevel.mjsq.vo;

/**
 * 新闻资讯 (showList.do 返回的数组中的一项): contenttext 为正文 HTML
 */
public class NewsVo {
	String title;
	String source;
	String author;
	/**
	 * A single string; the shown code neither splits it nor checks its format.
	 */
	String images;
	/**
	 * Holds HTML markup, so it needs an HTML-capable view or a parser to show as formatted text.
	 */
	String contenttext;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getContenttext() {
		return contenttext;
	}

	public void setContenttext(String contenttext) {
		this.contenttext = contenttext;
	}
}
