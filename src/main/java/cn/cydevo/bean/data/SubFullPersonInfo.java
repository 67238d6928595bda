/*
 * Adds one PersonInfo alongside the CarInfo inherited from FullInfo, with lowercase getPersoninfo
 * naming.
 */
package cn.cydevo.bean.data;

public class SubFullPersonInfo extends FullInfo {
    private PersonInfo personInfo;

    public PersonInfo getPersoninfo() {
        return personInfo;
    }

    public void setPersoninfo(PersonInfo personinfo) {
        this.personInfo = personinfo;
    }
}
