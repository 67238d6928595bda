package cn.cydevo.activities.vehicle;

import cn.cydevo.activities.QrScanActivity;

/**
 * 专线页面的扫一扫：拍摄与识别同 QrScanActivity，识别结果也按同样的方式交出
 * （车票 / 会员码发 ConfirmAboardEvent，网址用浏览器打开，其它显示在页面上）。
 */
public class SpecialineQrScanActivity extends QrScanActivity {
}
