/*
 * Wrapper for the version-check result. data is held by reference and reads null, not empty, until
 * it is set.
 */
package cn.cydevo.bean.data;

import java.util.List;

/**
 * 版本检查（read_version.mapi）的返回，data 为各软件的版本信息
 */
public class SoftUpdateReturnInfo {
    private List<SoftUpdateData> data;

    public List<SoftUpdateData> getData() {
        return data;
    }

    public void setData(List<SoftUpdateData> data) {
        this.data = data;
    }
}
