/*
 * Holds one page of product listings: GoodsBean wraps a single ResultBean, which carries paging
 * counters and a list of DataListBean entries, each describing one product through its ids,
 * prices, shop, stock and status fields. No method computes, converts or checks anything. Every
 * getter returns the stored field as it is, and every setter overwrites it, so the values are
 * exactly what whoever fills the beans put in. Data is reached top down through
 * getResult().getDataList(), and either step may yield null when nothing was set.
 */
package com.sk.weichat.shop.bean;

import java.util.List;

/**
 * Outer wrapper with a single field and no declared constructor, so a fresh instance has result
 * null; callers walking getResult().getDataList() must check each step for null before using it.
 */
public class GoodsBean {

    /**
     * The only state of the outer class; it keeps the reference it was given, shared with whoever
     * passed the ResultBean in.
     */
    private ResultBean result;

    /**
     * Returns the stored reference itself, so changes made to the returned ResultBean are seen by
     * every later call on this wrapper.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Replaces any earlier value without checks; passing null is accepted and clears the page.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Declared static so a ResultBean can be built on its own with a plain no-argument
     * constructor; a non-static inner class would need an enclosing GoodsBean instance to be
     * created.
     */
    public static class ResultBean {

        /**
         * The paging counters below are plain ints that start at 0, and nothing ties them
         * together: for example currentPageNumber 5 with totalPageSize 3 is stored as given, so
         * any consistency check falls to the reader.
         */
        private int totalSize;
        /**
         * Typed Object, so it takes any value including null; a reader must test the runtime type
         * with instanceof before casting, or the cast throws ClassCastException.
         */
        private Object _page_div;
        private int currentPageNumber;
        /**
         * Nothing keeps this count equal to dataList.size(); a page holding 10 entries may report
         * any number here, so loops over entries should use the list size.
         */
        private int currentPageDataSize;
        private int totalPageSize;
        /**
         * pageSize and pageMaxSize are separate fields with no check that one stays within the
         * other; both are kept exactly as set.
         */
        private int pageSize;
        private int pageMaxSize;
        /**
         * Null until setDataList is called, so a missing list and an empty page are two different
         * states that callers must handle before iterating.
         */
        private List<DataListBean> dataList;

        /**
         * Returns 0 both when the total really is zero and when it was never set, since the int
         * field has no way to mark absence.
         */
        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * The accessor names keep the field's leading underscore, so tools that derive property
         * names from getters and setters see the property as _page_div; renaming these methods
         * changes that property name.
         */
        public Object get_page_div() {
            return _page_div;
        }

        public void set_page_div(Object _page_div) {
            this._page_div = _page_div;
        }

        /**
         * Arithmetic on these counters is int math; an offset such as currentPageNumber * pageSize
         * with 50000 and 50000 gives 2500000000, which exceeds Integer.MAX_VALUE and wraps to
         * -1794967296, so large products should be computed in long.
         */
        public int getCurrentPageNumber() {
            return currentPageNumber;
        }

        public void setCurrentPageNumber(int currentPageNumber) {
            this.currentPageNumber = currentPageNumber;
        }

        public int getCurrentPageDataSize() {
            return currentPageDataSize;
        }

        public void setCurrentPageDataSize(int currentPageDataSize) {
            this.currentPageDataSize = currentPageDataSize;
        }

        /**
         * Returned as stored; nothing derives it from totalSize and pageSize, so 95 items at 10
         * per page may still report a value other than 10 here.
         */
        public int getTotalPageSize() {
            return totalPageSize;
        }

        public void setTotalPageSize(int totalPageSize) {
            this.totalPageSize = totalPageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageMaxSize() {
            return pageMaxSize;
        }

        public void setPageMaxSize(int pageMaxSize) {
            this.pageMaxSize = pageMaxSize;
        }

        /**
         * Returns the same list instance the bean holds, not a copy; adding or removing through
         * the result changes this page for every other reader.
         */
        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show up here too; null is accepted.
         */
        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * One product entry; declared static and given no constructor, so it has the default
         * no-argument constructor and every field starts at null, 0, 0L or 0.0 until its setter
         * runs.
         */
        public static class DataListBean {

            /**
             * Identifier fields are kept as String text; compare them with equals, since two equal
             * ids may be different String objects and == would report them unequal.
             */
            private String productId;
            private String productTemplateID;
            private String productTemplateName;
            private String title;
            private String coverAddr;
            private String coverID;
            private String description;
            private String merchantId;
            private String merchantCode;
            private String supplierID;
            /**
             * int fields such as productProperty, saleStatus, delFlag and stockStatus default to 0
             * when never set, so an unset value cannot be told apart from an explicit 0.
             */
            private int productProperty;
            private String shopId;
            /**
             * Fields typed Object have no fixed shape here; whatever value was stored comes back
             * unchanged, so readers must check the runtime type with instanceof before casting it.
             */
            private Object shopIdList;
            private int saleStatus;
            private Object checkStatus;
            /**
             * createdTime and updateTime are long, so values past the int range fit; both read 0L
             * until set, and nothing here orders one after the other.
             */
            private long createdTime;
            private String createdBy;
            private String updateBy;
            private long updateTime;
            private int delFlag;
            private String url;
            /**
             * commentCount, sellCount and buyUserCount are independent ints; none is derived from
             * the others, and summing them can overflow only once the total passes
             * Integer.MAX_VALUE.
             */
            private int commentCount;
            private int sellCount;
            private String recommend;
            private Object insideItemId;
            private Object insideItemName;
            private int videoType;
            private int isShowCart;
            private Object categoryIdList;
            /**
             * priceUnit and minPrice are text while maxPrice, maxOldPrice and minOldPrice are
             * double, so comparing a minimum with a maximum needs parsing first:
             * Double.parseDouble("9.90") gives 9.9, non-numeric text throws NumberFormatException
             * and null throws NullPointerException.
             */
            private String priceUnit;
            private String minPrice;
            private Object coverInfo;
            private Object maxExchangeNumber;
            /**
             * A String, not a boolean, so tests against it must use equals on the exact text the
             * filler supplies; nothing here maps it to true or false.
             */
            private String isVipProduct;
            private Object upgradeVipProduct;
            private String templateId;
            private Object districtID;
            private Object provinceID;
            private Object cityID;
            private String companyId;
            private int stockStatus;
            private Object isPayAddPoint;
            private Object payAddPointNum;
            private Object payAddPointTypeID;
            private Object productIdList;
            /**
             * limitedPointNum is text, so it must be parsed before any arithmetic, with the same
             * NumberFormatException and NullPointerException cases as minPrice.
             */
            private String limitedPointNum;
            private String limitedPointTypeID;
            private Object categoryList;
            private Object maxMemberPrice;
            private Object isBuyPointLimited;
            private Object isReservation;
            private Object outsideImportSystemID;
            private Object outsideImportSystemName;
            private String companyInfoId;
            private Object supplierName;
            private String shopName;
            private int platClose;
            private Object auditId;
            private Object freeDisplayFlag;
            private Object logisticsFee;
            private int commodityTemplateType;
            private Object province;
            /**
             * A double that reads 0.0 when never set; doubles cannot hold most decimal fractions
             * exactly, so 0.1 + 0.2 yields 0.30000000000000004 and prices shown to users should be
             * rounded or formatted.
             */
            private double maxPrice;
            private Object inputTaxRate;
            private Object applePayProductID;
            private String limitedPointTypeName;
            private double maxOldPrice;
            private Object payAddPointTypeName;
            private Object city;
            private Object productMaxExchangeNumber;
            private Object lgt;
            private Object lat;
            private Object address;
            private Object outputTaxRate;
            private Object shopOutputModel;
            private Object categoryNames;
            private int buyUserCount;
            private Object shop;
            private Object videoList;
            private Object productType;
            private Object minMemberPrice;
            private Object beginTime;
            /**
             * brokerageScale and oldBrokerageScale have no range check; any double, including
             * negative values or NaN, is kept and returned as given.
             */
            private double brokerageScale;
            private Object companyIds;
            private Object companySubType;
            private Object district;
            private Object locationName;
            private Object materialList;
            private double minOldPrice;
            private double oldBrokerageScale;
            private Object productAddr;
            private Object productPropertyList;
            private Object publishStatus;
            private Object searchKey;
            private Object searchType;
            /**
             * sellAmount is a double kept apart from the int sellCount; neither is computed from
             * the other.
             */
            private double sellAmount;
            private int serviceRange;
            private Object settlementTemplateId;
            private Object settlementTemplateType;
            /**
             * shopIds is a third shop field beside the String shopId and the Object shopIdList;
             * setting one never updates the others, so they can disagree.
             */
            private Object shopIds;
            private Object sourceProductID;
            private Object stockCount;
            /**
             * validDays is an int defaulting to 0, so an entry never given a value reads the same
             * as one set to zero days.
             */
            private int validDays;
            private Object videoAddr;
            private Object videoBtnstr;


            /**
             * Accessor pair for an Object field; the value passes through unchanged in both
             * directions.
             */
            public Object getApplePayProductID() {
                return applePayProductID;
            }

            public void setApplePayProductID(Object applePayProductID) {
                this.applePayProductID = applePayProductID;
            }

            /**
             * Returns the stored id text or null if setProductId was never called; no trimming or
             * format check happens.
             */
            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductTemplateID() {
                return productTemplateID;
            }

            public void setProductTemplateID(String productTemplateID) {
                this.productTemplateID = productTemplateID;
            }

            public String getProductTemplateName() {
                return productTemplateName;
            }

            public void setProductTemplateName(String productTemplateName) {
                this.productTemplateName = productTemplateName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverAddr() {
                return coverAddr;
            }

            public void setCoverAddr(String coverAddr) {
                this.coverAddr = coverAddr;
            }

            public String getCoverID() {
                return coverID;
            }

            public void setCoverID(String coverID) {
                this.coverID = coverID;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

            public String getMerchantCode() {
                return merchantCode;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public String getSupplierID() {
                return supplierID;
            }

            public void setSupplierID(String supplierID) {
                this.supplierID = supplierID;
            }

            public int getProductProperty() {
                return productProperty;
            }

            public void setProductProperty(int productProperty) {
                this.productProperty = productProperty;
            }

            /**
             * Returns only the single shopId; shopIdList and shopIds are separate fields and are
             * not consulted.
             */
            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public Object getShopIdList() {
                return shopIdList;
            }

            public void setShopIdList(Object shopIdList) {
                this.shopIdList = shopIdList;
            }

            /**
             * Returns the raw int status; no meaning is attached to particular values in this
             * class.
             */
            public int getSaleStatus() {
                return saleStatus;
            }

            public void setSaleStatus(int saleStatus) {
                this.saleStatus = saleStatus;
            }

            public Object getCheckStatus() {
                return checkStatus;
            }

            public void setCheckStatus(Object checkStatus) {
                this.checkStatus = checkStatus;
            }

            /**
             * Returns the raw long as set; any conversion to a date or time is left to the caller.
             */
            public long getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(long createdTime) {
                this.createdTime = createdTime;
            }

            public String getCreatedBy() {
                return createdBy;
            }

            public void setCreatedBy(String createdBy) {
                this.createdBy = createdBy;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Stored as given; nothing in these beans filters entries by this flag, so a list from
             * getDataList can hold entries with any delFlag value.
             */
            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            /**
             * Returns the count field only; it is not kept in step with sellAmount or
             * buyUserCount.
             */
            public int getSellCount() {
                return sellCount;
            }

            public void setSellCount(int sellCount) {
                this.sellCount = sellCount;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public Object getInsideItemId() {
                return insideItemId;
            }

            public void setInsideItemId(Object insideItemId) {
                this.insideItemId = insideItemId;
            }

            public Object getInsideItemName() {
                return insideItemName;
            }

            public void setInsideItemName(Object insideItemName) {
                this.insideItemName = insideItemName;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            /**
             * An int rather than a boolean despite the Is prefix, so the getter is getIsShowCart
             * and callers compare it against numbers.
             */
            public int getIsShowCart() {
                return isShowCart;
            }

            public void setIsShowCart(int isShowCart) {
                this.isShowCart = isShowCart;
            }

            public Object getCategoryIdList() {
                return categoryIdList;
            }

            public void setCategoryIdList(Object categoryIdList) {
                this.categoryIdList = categoryIdList;
            }

            public String getPriceUnit() {
                return priceUnit;
            }

            public void setPriceUnit(String priceUnit) {
                this.priceUnit = priceUnit;
            }

            /**
             * Returns text, not a number, so callers must parse it before comparing it with
             * getMaxPrice.
             */
            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public Object getCoverInfo() {
                return coverInfo;
            }

            public void setCoverInfo(Object coverInfo) {
                this.coverInfo = coverInfo;
            }

            public Object getMaxExchangeNumber() {
                return maxExchangeNumber;
            }

            public void setMaxExchangeNumber(Object maxExchangeNumber) {
                this.maxExchangeNumber = maxExchangeNumber;
            }

            public String getIsVipProduct() {
                return isVipProduct;
            }

            public void setIsVipProduct(String isVipProduct) {
                this.isVipProduct = isVipProduct;
            }

            public Object getUpgradeVipProduct() {
                return upgradeVipProduct;
            }

            public void setUpgradeVipProduct(Object upgradeVipProduct) {
                this.upgradeVipProduct = upgradeVipProduct;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
            }

            public Object getDistrictID() {
                return districtID;
            }

            public void setDistrictID(Object districtID) {
                this.districtID = districtID;
            }

            public Object getProvinceID() {
                return provinceID;
            }

            public void setProvinceID(Object provinceID) {
                this.provinceID = provinceID;
            }

            public Object getCityID() {
                return cityID;
            }

            public void setCityID(Object cityID) {
                this.cityID = cityID;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            /**
             * Returns the int status; the separate Object field stockCount is not consulted or
             * updated.
             */
            public int getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(int stockStatus) {
                this.stockStatus = stockStatus;
            }

            public Object getIsPayAddPoint() {
                return isPayAddPoint;
            }

            public void setIsPayAddPoint(Object isPayAddPoint) {
                this.isPayAddPoint = isPayAddPoint;
            }

            public Object getPayAddPointNum() {
                return payAddPointNum;
            }

            public void setPayAddPointNum(Object payAddPointNum) {
                this.payAddPointNum = payAddPointNum;
            }

            public Object getPayAddPointTypeID() {
                return payAddPointTypeID;
            }

            public void setPayAddPointTypeID(Object payAddPointTypeID) {
                this.payAddPointTypeID = payAddPointTypeID;
            }

            public Object getProductIdList() {
                return productIdList;
            }

            public void setProductIdList(Object productIdList) {
                this.productIdList = productIdList;
            }

            public String getLimitedPointNum() {
                return limitedPointNum;
            }

            public void setLimitedPointNum(String limitedPointNum) {
                this.limitedPointNum = limitedPointNum;
            }

            public String getLimitedPointTypeID() {
                return limitedPointTypeID;
            }

            public void setLimitedPointTypeID(String limitedPointTypeID) {
                this.limitedPointTypeID = limitedPointTypeID;
            }

            public Object getCategoryList() {
                return categoryList;
            }

            public void setCategoryList(Object categoryList) {
                this.categoryList = categoryList;
            }

            public Object getMaxMemberPrice() {
                return maxMemberPrice;
            }

            public void setMaxMemberPrice(Object maxMemberPrice) {
                this.maxMemberPrice = maxMemberPrice;
            }

            public Object getIsBuyPointLimited() {
                return isBuyPointLimited;
            }

            public void setIsBuyPointLimited(Object isBuyPointLimited) {
                this.isBuyPointLimited = isBuyPointLimited;
            }

            public Object getIsReservation() {
                return isReservation;
            }

            public void setIsReservation(Object isReservation) {
                this.isReservation = isReservation;
            }

            public Object getOutsideImportSystemID() {
                return outsideImportSystemID;
            }

            public void setOutsideImportSystemID(Object outsideImportSystemID) {
                this.outsideImportSystemID = outsideImportSystemID;
            }

            public Object getOutsideImportSystemName() {
                return outsideImportSystemName;
            }

            public void setOutsideImportSystemName(Object outsideImportSystemName) {
                this.outsideImportSystemName = outsideImportSystemName;
            }

            public String getCompanyInfoId() {
                return companyInfoId;
            }

            public void setCompanyInfoId(String companyInfoId) {
                this.companyInfoId = companyInfoId;
            }

            public Object getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(Object supplierName) {
                this.supplierName = supplierName;
            }

            /**
             * Returns the String shopName; the Object field shop is independent and may hold
             * something else or null.
             */
            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getPlatClose() {
                return platClose;
            }

            public void setPlatClose(int platClose) {
                this.platClose = platClose;
            }

            public Object getAuditId() {
                return auditId;
            }

            public void setAuditId(Object auditId) {
                this.auditId = auditId;
            }

            public Object getFreeDisplayFlag() {
                return freeDisplayFlag;
            }

            public void setFreeDisplayFlag(Object freeDisplayFlag) {
                this.freeDisplayFlag = freeDisplayFlag;
            }

            public Object getLogisticsFee() {
                return logisticsFee;
            }

            public void setLogisticsFee(Object logisticsFee) {
                this.logisticsFee = logisticsFee;
            }

            public int getCommodityTemplateType() {
                return commodityTemplateType;
            }

            public void setCommodityTemplateType(int commodityTemplateType) {
                this.commodityTemplateType = commodityTemplateType;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            /**
             * Returns 0.0 when never set, which is indistinguishable from a real price of zero.
             */
            public double getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(double maxPrice) {
                this.maxPrice = maxPrice;
            }

            public Object getInputTaxRate() {
                return inputTaxRate;
            }

            public void setInputTaxRate(Object inputTaxRate) {
                this.inputTaxRate = inputTaxRate;
            }


            public String getLimitedPointTypeName() {
                return limitedPointTypeName;
            }

            public void setLimitedPointTypeName(String limitedPointTypeName) {
                this.limitedPointTypeName = limitedPointTypeName;
            }

            /**
             * Returns the stored double unchanged; nothing checks it against maxPrice or
             * minOldPrice.
             */
            public double getMaxOldPrice() {
                return maxOldPrice;
            }

            public void setMaxOldPrice(double maxOldPrice) {
                this.maxOldPrice = maxOldPrice;
            }

            public Object getPayAddPointTypeName() {
                return payAddPointTypeName;
            }

            public void setPayAddPointTypeName(Object payAddPointTypeName) {
                this.payAddPointTypeName = payAddPointTypeName;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getProductMaxExchangeNumber() {
                return productMaxExchangeNumber;
            }

            public void setProductMaxExchangeNumber(Object productMaxExchangeNumber) {
                this.productMaxExchangeNumber = productMaxExchangeNumber;
            }

            public Object getLgt() {
                return lgt;
            }

            public void setLgt(Object lgt) {
                this.lgt = lgt;
            }

            public Object getLat() {
                return lat;
            }

            public void setLat(Object lat) {
                this.lat = lat;
            }

            public Object getAddress() {
                return address;
            }

            public void setAddress(Object address) {
                this.address = address;
            }

            public Object getOutputTaxRate() {
                return outputTaxRate;
            }

            public void setOutputTaxRate(Object outputTaxRate) {
                this.outputTaxRate = outputTaxRate;
            }

            public Object getShopOutputModel() {
                return shopOutputModel;
            }

            public void setShopOutputModel(Object shopOutputModel) {
                this.shopOutputModel = shopOutputModel;
            }

            public Object getCategoryNames() {
                return categoryNames;
            }

            public void setCategoryNames(Object categoryNames) {
                this.categoryNames = categoryNames;
            }

            public int getBuyUserCount() {
                return buyUserCount;
            }

            public void setBuyUserCount(int buyUserCount) {
                this.buyUserCount = buyUserCount;
            }

            public Object getShop() {
                return shop;
            }

            public void setShop(Object shop) {
                this.shop = shop;
            }

            public Object getVideoList() {
                return videoList;
            }

            public void setVideoList(Object videoList) {
                this.videoList = videoList;
            }

            public Object getProductType() {
                return productType;
            }

            public void setProductType(Object productType) {
                this.productType = productType;
            }

            public Object getMinMemberPrice() {
                return minMemberPrice;
            }

            public void setMinMemberPrice(Object minMemberPrice) {
                this.minMemberPrice = minMemberPrice;
            }

            public Object getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(Object beginTime) {
                this.beginTime = beginTime;
            }

            /**
             * Returns the stored scale unchanged; no clamping to any range happens on read or
             * write.
             */
            public double getBrokerageScale() {
                return brokerageScale;
            }

            public void setBrokerageScale(double brokerageScale) {
                this.brokerageScale = brokerageScale;
            }

            public Object getCompanyIds() {
                return companyIds;
            }

            public void setCompanyIds(Object companyIds) {
                this.companyIds = companyIds;
            }

            public Object getCompanySubType() {
                return companySubType;
            }

            public void setCompanySubType(Object companySubType) {
                this.companySubType = companySubType;
            }

            public Object getDistrict() {
                return district;
            }

            public void setDistrict(Object district) {
                this.district = district;
            }

            public Object getLocationName() {
                return locationName;
            }

            public void setLocationName(Object locationName) {
                this.locationName = locationName;
            }

            public Object getMaterialList() {
                return materialList;
            }

            public void setMaterialList(Object materialList) {
                this.materialList = materialList;
            }

            /**
             * Paired with the text minPrice and the double maxOldPrice; none of the three is
             * computed from another.
             */
            public double getMinOldPrice() {
                return minOldPrice;
            }

            public void setMinOldPrice(double minOldPrice) {
                this.minOldPrice = minOldPrice;
            }

            public double getOldBrokerageScale() {
                return oldBrokerageScale;
            }

            public void setOldBrokerageScale(double oldBrokerageScale) {
                this.oldBrokerageScale = oldBrokerageScale;
            }

            public Object getProductAddr() {
                return productAddr;
            }

            public void setProductAddr(Object productAddr) {
                this.productAddr = productAddr;
            }

            public Object getProductPropertyList() {
                return productPropertyList;
            }

            public void setProductPropertyList(Object productPropertyList) {
                this.productPropertyList = productPropertyList;
            }

            public Object getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(Object publishStatus) {
                this.publishStatus = publishStatus;
            }

            public Object getSearchKey() {
                return searchKey;
            }

            public void setSearchKey(Object searchKey) {
                this.searchKey = searchKey;
            }

            public Object getSearchType() {
                return searchType;
            }

            public void setSearchType(Object searchType) {
                this.searchType = searchType;
            }

            /**
             * Returns the stored double; it is not recomputed from sellCount and prices.
             */
            public double getSellAmount() {
                return sellAmount;
            }

            public void setSellAmount(double sellAmount) {
                this.sellAmount = sellAmount;
            }

            public int getServiceRange() {
                return serviceRange;
            }

            public void setServiceRange(int serviceRange) {
                this.serviceRange = serviceRange;
            }

            public Object getSettlementTemplateId() {
                return settlementTemplateId;
            }

            public void setSettlementTemplateId(Object settlementTemplateId) {
                this.settlementTemplateId = settlementTemplateId;
            }

            public Object getSettlementTemplateType() {
                return settlementTemplateType;
            }

            public void setSettlementTemplateType(Object settlementTemplateType) {
                this.settlementTemplateType = settlementTemplateType;
            }

            public Object getShopIds() {
                return shopIds;
            }

            public void setShopIds(Object shopIds) {
                this.shopIds = shopIds;
            }

            public Object getSourceProductID() {
                return sourceProductID;
            }

            public void setSourceProductID(Object sourceProductID) {
                this.sourceProductID = sourceProductID;
            }

            /**
             * Typed Object, unlike the int stockStatus, so a numeric reading needs an instanceof
             * check and a cast or parse.
             */
            public Object getStockCount() {
                return stockCount;
            }

            public void setStockCount(Object stockCount) {
                this.stockCount = stockCount;
            }

            /**
             * Returns the int as set, 0 by default; nothing here checks that it is positive.
             */
            public int getValidDays() {
                return validDays;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public Object getVideoAddr() {
                return videoAddr;
            }

            public void setVideoAddr(Object videoAddr) {
                this.videoAddr = videoAddr;
            }

            /**
             * Last accessor pair of the entry; like the other Object fields, the value goes in and
             * comes out without conversion or checks.
             */
            public Object getVideoBtnstr() {
                return videoBtnstr;
            }

            public void setVideoBtnstr(Object videoBtnstr) {
                this.videoBtnstr = videoBtnstr;
            }
        }
    }
}
