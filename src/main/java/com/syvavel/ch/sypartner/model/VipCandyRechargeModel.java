package com.syvavel.ch.sypartner.model;

/**
 * The Alipay order string of pay/recharge (VIP): the same reply as for candy.
 */
public class VipCandyRechargeModel extends MemberCandyRechargeModel {
}
