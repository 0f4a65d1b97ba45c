<?xml version="1.0" encoding="UTF-8"?>
<!-- sitemap.xml: the product's pages as published under site.path. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns="http://www.sitemaps.org/schemas/sitemap/0.9">
    <xsl:param name="site.path"/>
    <xsl:output method="xml" indent="yes"/>
    <xsl:template match="/">
        <urlset>
            <xsl:for-each select="//toc-element[@id]">
                <url>
                    <loc>https://help.example/<xsl:value-of select="concat($site.path, replace(@id, '\.xml$', '.html'))"/></loc>
                </url>
            </xsl:for-each>
        </urlset>
    </xsl:template>
</xsl:stylesheet>
