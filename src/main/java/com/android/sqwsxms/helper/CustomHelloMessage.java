/*
 * Holds fixed default values for a text-with-link message; all four fields are package-private and
 * set inline.
 */
package com.android.sqwsxms.helper;

public class CustomHelloMessage {
    String businessID = "text_link";   //文本+链接消息固定值
    String text = "欢迎加入云通信IM大家庭！"; //显示在界面的文字
    String link = "https://cloud.tencent.com/document/product/269/3794"; //显示在界面的链接
    int version = 0; //当前默认为0即可
}
