/*
 * Holds three constants, KLINE, MINLINE and BILLDATAIL, for choosing a view.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey;

/**
 * @description K线或者分时
 */
public enum E_KLineOrMin {
    KLINE,
    MINLINE,
    BILLDATAIL
}
