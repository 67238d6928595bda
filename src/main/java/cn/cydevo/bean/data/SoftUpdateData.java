/*
 * Holds one software update record as six strings behind getters and setters, plus a toString for
 * printing.
 */
package cn.cydevo.bean.data;

public class SoftUpdateData {
    private String name; // 软件名称
    /**
     * The version stays a string, so comparing versions needs parsing elsewhere; plain string
     * order puts "1.10" before "1.9".
     */
    private String version_no; // 软件版本号
    private String down_path; // 下载路径
    private String publish; // 发版时间
    private String service_limited; // 限制使用时长
    private String records; // 记录

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion_no() {
        return version_no;
    }

    public void setVersion_no(String version_no) {
        this.version_no = version_no;
    }

    public String getDown_path() {
        return down_path;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public String getService_limited() {
        return service_limited;
    }

    public void setService_limited(String service_limited) {
        this.service_limited = service_limited;
    }

    /**
     * Leaves out records, so two objects that differ only in that field print the same text.
     */
    @Override
    public String toString() {
        return "SoftUpdateData [name=" + name + ", version_no=" + version_no
                + ", down_path=" + down_path + ", publish=" + publish
                + ", service_limited=" + service_limited + "]";
    }

}
