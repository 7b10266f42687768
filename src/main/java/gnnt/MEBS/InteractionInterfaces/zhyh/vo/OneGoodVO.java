package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * The data the framework hands to the "one good" module when it opens it.
 */
public class OneGoodVO {
}
