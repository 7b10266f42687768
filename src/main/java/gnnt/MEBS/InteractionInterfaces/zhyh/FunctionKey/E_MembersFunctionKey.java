/*
 * Holds two constants, frameWorkGOTrade and tradeManagerGOTrade; there are no fields or methods.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey;

/**
 * @description  zhyh定义成员服务的功能Key
 */
public enum E_MembersFunctionKey {
    frameWorkGOTrade,
    tradeManagerGOTrade
}
