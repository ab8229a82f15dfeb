/*
 * Holds one cartoon's listing and detail data, built either from fixed sample entries or from a
 * parsed JSON map. It is Serializable, so it can travel in an Intent extra together with its
 * chapters.
 */
package com.selririx.model;

import com.selririx.http.parse.ModelUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动漫
 */
public class CartoonModel implements Serializable {
    /** id 号 */
    public int id;
    /** 名字 */
    public String name;
    /** 缩略图 */
    public String thbUrl;
    /** 简介 */
    public String info;
    /** 作者名字 */
    public String author;
    /** 类型 */
    public String type;
    /** 更新时间 */
    public String time;
    /** 价格 */
    public float price;
    /** 章节列表 */
    public List<ChapterModel> chapters;

    /**
     * Four sample cartoons with only id, name and thbUrl set; the other fields stay null or 0.
     */
    public static List<CartoonModel> getTestModels() {
        List<CartoonModel> models = new ArrayList<CartoonModel>();
        CartoonModel m1 = new CartoonModel();
        CartoonModel m2 = new CartoonModel();
        CartoonModel m3 = new CartoonModel();
        CartoonModel m4 = new CartoonModel();
        m1.id = 1;
        m1.name = "春天来了";
        m1.thbUrl = "http://img5.imgtn.bdimg.com/it/u=3604430342,948872047&fm=21&gp=0.jpg";
        m2.id = 2;
        m2.name = "龙猫";
        m2.thbUrl = "http://picview01.baomihua.com/photos/20120407/m_14_634694206907343750_37128179.jpg";
        m3.id = 3;
        m3.name = "圣斗士星矢";
        m3.thbUrl = "http://img5.imgtn.bdimg.com/it/u=3604430342,948872047&fm=21&gp=0.jpg";
        m4.id = 4;
        m4.name = "犀利帝";
        m4.thbUrl = "http://pic12.nipic.com/20110214/3385423_090521515388_2.jpg";
        models.add(m1);
        models.add(m2);
        models.add(m3);
        models.add(m4);
        return models;
    }

    @SuppressWarnings("unchecked")
    public static CartoonModel initWithMap(final Map<String, Object> map) {
        CartoonModel m = new CartoonModel();
        // Some JSON keys differ from the field names: fimg fills thbUrl and ctime fills time.
        m.id = ModelUtil.getIntValue(map, "id");
        m.name = ModelUtil.getStringValue(map, "name");
        m.thbUrl = ModelUtil.getStringValue(map, "fimg");
        m.info = ModelUtil.getStringValue(map, "info");
        m.author = ModelUtil.getStringValue(map, "author");
        m.type = ModelUtil.getStringValue(map, "type");
        m.time = ModelUtil.getStringValue(map, "ctime");
        // price must be present and numeric: a missing key gives an empty string, and
        // Float.parseFloat throws NumberFormatException on it, while "12.5" gives 12.5f.
        m.price = Float.parseFloat(ModelUtil.getStringValue(map, "price"));
        m.chapters = new ArrayList<ChapterModel>();
        // "chapter" must hold a list of maps, and each chapter's "urls" a list of maps with a
        // "url" entry.
        List<Map<String, Object>> chapterData = (List<Map<String, Object>>) map.get("chapter");
        for (Map<String, Object> cMap : chapterData) {
            ChapterModel c = new ChapterModel();
            c.name = ModelUtil.getStringValue(cMap, "name");
            c.urlPath = ModelUtil.getStringValue(cMap, "url");
            c.mhUrls = new ArrayList<String>();
            List<Map<String, String>> urlDatas = (List<Map<String, String>>) cMap.get("urls");
            for (Map<String, String> mhMap : urlDatas) {
                // Each page URL is the chapter path, a slash and the page entry; urlPath "a/b"
                // with url "1.jpg" gives "a/b/1.jpg".
                c.mhUrls.add(c.urlPath + "/" + mhMap.get("url"));
            }
            m.chapters.add(c);
        }
        return m;
    }
}
