<?xml version="1.0" encoding="UTF-8"?>
<!-- sitemap.xml: the product's pages as published under site.path. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:help"
                xmlns="http://www.sitemaps.org/schemas/sitemap/0.9" exclude-result-prefixes="h">
    <xsl:import href="commons.xsl"/>
    <xsl:param name="site.path"/>
    <xsl:output method="xml" indent="yes"/>
    <xsl:template match="/">
        <urlset>
            <xsl:for-each select="//toc-element[@id]">
                <url>
                    <loc>https://help.example/<xsl:value-of select="concat($site.path, h:page-file(.))"/></loc>
                </url>
            </xsl:for-each>
        </urlset>
    </xsl:template>
</xsl:stylesheet>
