/*
 * One row of a sex picker: the label and whether it is ticked.
 */
package cn.cydevo.bean.data;

/**
 * 性别选择列表中的一项：性别文字和是否选中
 */
public class SexItem {
    private String sex;
    private boolean checked;

    /**
     * The empty constructor leaves sex null and checked false. The two-argument constructor sets
     * both at once when building the list.
     */
    public SexItem() {
    }

    public SexItem(String sex, boolean checked) {
        this.sex = sex;
        this.checked = checked;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
