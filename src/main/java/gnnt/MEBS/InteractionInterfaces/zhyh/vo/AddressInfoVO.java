package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

/**
 * A delivery address kept by the framework's address management and handed to the modules.
 */
public class AddressInfoVO {
}
