/*
 * Shows a vertical list of images chosen by a numeric type, passing the chosen strings to
 * ImageAdapter. Types 1 to 23 each map to a fixed set of image addresses or, for 14 and 15, a
 * short string, while type 24 lists the picture addresses of an ImageData list handed in by the
 * caller. The constructors write type and list into the fragment arguments and initData reads them
 * back, so both survive the system recreating the fragment with the no-argument constructor.
 */
package com.garrivo.jiachebaodian.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.model.c1c2.ImageData;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.ImageAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment {

    /**
     * Selects the image set in initData; a value with no case, such as 0 when no arguments were
     * set, gives an empty list.
     */
    private int type;
    /**
     * Read only for type 24; null when built through the single-argument constructor.
     */
    private List<ImageData> imageDataList;

    private RecyclerView rvList;

    /**
     * Used when the system recreates the fragment; type and list come back from its arguments.
     */
    public ImageFragment() {
    }

    public ImageFragment(int type) {
        // Delegates with a null list, so the arguments are still set; only types other than 24
        // work from this constructor.
        this(type, null);
    }

    public ImageFragment(int type, List<ImageData> imageDataList) {
        this.type = type;
        this.imageDataList = imageDataList;
        // The values also go into the arguments bundle because a fragment recreated by the system
        // gets only its arguments back, not these field values.
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The cast needs the list's class to implement Serializable, otherwise it throws
        // ClassCastException here; a null list is stored as null.
        args.putSerializable("list", (Serializable) imageDataList);
        setArguments(args);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        // Arguments, when present, overwrite the fields, so both constructor paths and recreation
        // read the same values.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // Unchecked cast back to the list type the constructor stored.
            imageDataList = (List<ImageData>) getArguments().getSerializable("list");
        }
        // Every case appends to this one list, and the adapter gets the entries in the order they
        // were added.
        List<String> dataList = new ArrayList<>();
        // A type with no matching case adds nothing, leaving the list and the view empty.
        switch (type) {
            case 1:
                dataList.add("https://static.example/aaajiak/22/keksgc.png");
                break;
            // Seven images, added in a fixed order that the list shows top to bottom.
            case 2://科目二
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%861.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%862.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%863.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%864.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%865.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%866.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%A0%87%E5%87%867.png");
                break;
            // Two images, shown in the order added.
            case 3://科二流程
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%B5%81%E7%A8%8B1.png");
                dataList.add("https://static.example/aaajiak/22/%E7%A7%91%E4%BA%8C%E8%80%83%E8%AF%95%E6%B5%81%E7%A8%8B2.png");
                break;
            // Types 4 to 12 each add one image; type 13 adds two.
            case 4://安全带
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E5%AE%89%E5%85%A8%E5%B8%A6.png");
                break;
            case 5://点火开关
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E7%82%B9%E7%81%AB%E5%BC%80%E5%85%B3.png");
                break;
            case 6://方向盘
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E6%96%B9%E5%90%91%E7%9B%98.png");
                break;
            case 7://离合器
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E7%A6%BB%E5%90%88%E5%99%A8.png");
                break;
            // Types 8 and 20 share one case and so show the same image.
            case 8://加速踏板
            case 20://加速踏板
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E5%8A%A0%E9%80%9F%E8%B8%8F%E6%9D%BF.png");
                break;
            case 9://制动踏板
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E5%88%B6%E5%8A%A8%E8%B8%8F%E6%9D%BF.png");
                break;
            case 10://驻车制动
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E9%A9%BB%E8%BD%A6%E5%88%B6%E5%8A%A8.png");
                break;
            case 11://座椅调整
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E5%BA%A7%E6%A4%85%E8%B0%83%E6%95%B4.png");
                break;
            case 12://后视镜
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E5%90%8E%E8%A7%86%E9%95%9C.png");
                break;
            case 13://指示灯
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E6%8C%87%E7%A4%BA%E7%81%AF1.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/mipmap-xxhdpi/%E6%8C%87%E7%A4%BA%E7%81%AF2.png");
                break;
            // Types 14 and 15 add the strings "0" and "1" rather than an address; the adapter
            // receives them as they are.
            case 14:
                dataList.add("0");
                break;
            case 15:
                dataList.add("1");
                break;
            case 16://车距判断
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E8%BD%A6%E8%B7%9D%E5%88%A4%E6%96%AD.png");
                break;
            case 17://档位操作
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%A1%A3%E4%BD%8D%E6%93%8D%E4%BD%9C.png");
                break;
            case 18://灯光
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E7%81%AF%E5%85%89.png");
                break;
            case 19://直行
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E7%9B%B4%E8%A1%8C.png");
                break;
            case 21://考试规则
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/%E8%80%83%E8%AF%95%E8%A7%84%E5%88%99.png");
                break;
            // Twelve images whose file names run 1 to 12, added in that order.
            case 22:
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/1.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/2.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/3.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/4.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/5.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/6.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/7.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/8.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/9.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/10.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/11.png");
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/12.png");
                break;
            case 23:
                dataList.add("https://static.example/aaajiak/%E5%9B%BE%E7%89%87%E5%9B%BE%E7%89%87/%E5%9B%BE/2365/%E6%96%B0%E5%BB%BA%E6%96%87%E4%BB%B6%E5%A4%B9/mipmap-xxhdpi/%E8%80%83%E8%AF%95%E6%B5%81%E7%A8%8B.png");
                break;
            // The only case that reads imageDataList, taking each entry's picture address in list
            // order; the list must be non-null or the loop throws NullPointerException, and an
            // empty list gives an empty view.
            case 24:
                for (ImageData imageData : imageDataList) {
                    dataList.add(imageData.getPictureAddr());
                }
                break;
        }
        // A new adapter and a vertical LinearLayoutManager are set each time initData runs.
        ImageAdapter adapter = new ImageAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
    }

    @Override
    protected void initClick() {

    }
}
