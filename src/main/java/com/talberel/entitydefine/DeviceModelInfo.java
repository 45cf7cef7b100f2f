/*
 * Holds one device model's description for display: logo address, model name, brand, an AP flag
 * and the setup capabilities it lists, plus two lists of picture-and-caption entries for FAQs and
 * further description. Both lists and the capability list start empty, so their getters return a
 * non-null list until a setter replaces it. The list setters keep the reference they are given, so
 * later changes to that list show through this object.
 */
package com.talberel.entitydefine;

import java.util.ArrayList;
import java.util.List;

public class DeviceModelInfo extends DataInfo
{
    /**
     * The fixed set of values Capabilitys may hold; nothing here stops a constant from appearing
     * twice in the list.
     */
    public enum Capability
    {
        SmartConfig,
        SoundWave,
        SoftAP,
        LAN,
    }
	private String logo;// logo的网址
	private String modelName;// 型号
	private List<Capability> Capabilitys = new ArrayList<Capability>();
	private int type;// 1 AP设备 0其他设备
	private String brand; // 品牌
	private List<PicUrlAndCaption> faqs = new ArrayList<PicUrlAndCaption>();
	private List<PicUrlAndCaption> moreDesc = new ArrayList<PicUrlAndCaption>();

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getModelName()
	{
		return modelName;
	}

	public void setModelName(String modelName)
	{
		this.modelName = modelName;
	}

	public List<Capability> getCapabilitys()
	{
		return Capabilitys;
	}

	public void setCapabilitys(List<Capability> capabilitys)
	{
		Capabilitys = capabilitys;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	/**
	 * True only for exactly 1, the AP value noted on type; 0 and any other number count as not AP.
	 */
	public boolean isAp()
	{
		return type == 1;
	}

	/**
	 * Non-static inner class, so each entry needs an enclosing DeviceModelInfo, built as outer.new
	 * PicUrlAndCaption().
	 */
	public class PicUrlAndCaption
	{
		private String picUrl;
		private String Caption;
		private String furtherHelp;

		public String getPicUrl()
		{
			return picUrl;
		}

		public void setPicUrl(String picUrl)
		{
			this.picUrl = picUrl;
		}

		public String getCaption()
		{
			return Caption;
		}

		public void setCaption(String caption)
		{
			Caption = caption;
		}

		public String getFurtherHelp()
		{
			return furtherHelp;
		}

		public void setFurtherHelp(String furtherHelp)
		{
			this.furtherHelp = furtherHelp;
		}
	}

	/**
	 * Returns the faqs list, the same object getFaqs returns, not moreDesc.
	 */
	public List<PicUrlAndCaption> getPicUrlAndCaption()
	{
		return faqs;
	}

	public void setFaqs(List<PicUrlAndCaption> faqs)
	{
		this.faqs = faqs;
	}

	public List<PicUrlAndCaption> getFaqs()
	{
		return faqs;
	}

	public List<PicUrlAndCaption> getMoreDesc()
	{
		return moreDesc;
	}

	public void setMoreDesc(List<PicUrlAndCaption> moreDesc)
	{
		this.moreDesc = moreDesc;
	}

	public String getBrand()
	{
		return brand;
	}

	public void setBrand(String brand)
	{
		this.brand = brand;
	}

}
