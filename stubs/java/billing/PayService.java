/*
 * 支付替身: 代替微信支付与支付宝的支付服务 (取不到)。
 * 收下订单并打印; 回答未付 ("unpaid"), 只有测试自己的调用可以让它回答已付。
 */
package billing;

import java.util.Arrays;

public class PayService {
    private static boolean paid = false;

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static String pay(String service, String[] goods) {
        System.out.println("PayService " + service + " " + Arrays.toString(goods));
        return paid ? "paid" : "unpaid";
    }
}
