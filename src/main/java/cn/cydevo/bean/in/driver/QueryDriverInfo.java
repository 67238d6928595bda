/*
 * Declares an empty type; its implicit constructor is its only member.
 */
package cn.cydevo.bean.in.driver;

public class QueryDriverInfo {
}
