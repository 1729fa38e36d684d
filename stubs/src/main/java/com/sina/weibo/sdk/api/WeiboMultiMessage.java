// Stand-in for the Weibo share SDK: a Weibo share of text and/or an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
